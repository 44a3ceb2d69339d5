package com.norsato.album;

import android.content.DialogInterface;

/**
 * The damaged-image message only closes; the user picks another photo.
 */
class RetryDialogListener implements DialogInterface.OnClickListener {
    private final BeautyAlbumActivity activity;

    RetryDialogListener(BeautyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
