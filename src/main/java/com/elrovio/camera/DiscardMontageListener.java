package com.elrovio.camera;

import android.content.DialogInterface;

/**
 * "Discard the montage changes?": OK closes the montage and drops the dress-up.
 */
class DiscardMontageListener implements DialogInterface.OnClickListener {
    private final ActivityCamera activity;

    DiscardMontageListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.hideMontageViews();
            activity.dressUpViewModel.resetDressUp();
        }
    }
}
