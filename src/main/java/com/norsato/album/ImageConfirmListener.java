/*
 * Handles both buttons of the image warning dialog. The dialog is always dismissed first, and only
 * the positive button passes the stored photo to the activity's dispatchImageSelected; any other
 * button does nothing more.
 */
package com.norsato.album;

import android.content.DialogInterface;

import com.norsato.album.provider.ImageInfo;

/**
 * The image warning's OK goes on with the photo anyway; cancel only closes.
 */
class ImageConfirmListener implements DialogInterface.OnClickListener {
    private final BeautyAlbumActivity activity;
    private final ImageInfo imageInfo;

    ImageConfirmListener(BeautyAlbumActivity activity, ImageInfo imageInfo) {
        this.activity = activity;
        this.imageInfo = imageInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.dispatchImageSelected(imageInfo);
        }
    }
}
