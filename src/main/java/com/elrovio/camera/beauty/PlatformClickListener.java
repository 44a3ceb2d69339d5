/*
 * Sends a click on either share icon to the view's share method with that platform's app package
 * and label; a click on any other view does nothing.
 */
package com.elrovio.camera.beauty;

import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** A share platform's icon: Instagram or Facebook gets the picture. */
class PlatformClickListener implements View.OnClickListener {
    private final PlatFormView view;

    PlatformClickListener(PlatFormView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_share_platform_ins) {
            view.share("com.instagram.android", "Instagram");
        } else if (v.getId() == R.id.iv_share_platform_facebook) {
            view.share("com.facebook.katana", "Facebook");
        }
    }
}
