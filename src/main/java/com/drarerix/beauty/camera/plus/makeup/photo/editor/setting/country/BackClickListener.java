/*
 * Finishes the picker on click without setting a result of its own.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country;

import android.view.View;

/** The back button closes the country picker. */
class BackClickListener implements View.OnClickListener {

    private final SelectCTActivity activity;

    BackClickListener(SelectCTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
