/*
 * Closes the fast-capture tip whichever button is pressed, since which is never checked; the click
 * changes nothing else on the camera.
 */
package com.elrovio.camera;

import android.content.DialogInterface;

/**
 * "I know" on the fast-capture tip.
 */
class FastPictureBackListener implements DialogInterface.OnClickListener {
    private final ActivityCamera activity;

    FastPictureBackListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
