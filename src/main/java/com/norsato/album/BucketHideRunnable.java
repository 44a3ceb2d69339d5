package com.norsato.album;

import android.view.View;

/**
 * Takes the mask away once the folder list has slid out.
 */
class BucketHideRunnable implements Runnable {
    private final BeautyAlbumActivity activity;

    BucketHideRunnable(BeautyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bucketMaskLayout.setVisibility(View.GONE);
    }
}
