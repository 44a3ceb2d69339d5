/*
 * Handles the leave-camera dialog: any button dismisses it, and only the positive one clears the
 * recording and exits.
 */
package com.elrovio.camera;

import android.content.DialogInterface;

/**
 * "Leave and drop the recorded clips?": OK drops them and leaves the camera.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final ActivityCamera activity;

    ExitConfirmListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The record state, its progress bar and the shutter button are reset before
            // exitCamera, so the dropped clips leave no progress behind.
            activity.cameraPresenter.resetRecord();
            activity.binding.recordProgressView.clear();
            activity.binding.cameraButton.resetState();
            activity.exitCamera(true);
        }
    }
}
