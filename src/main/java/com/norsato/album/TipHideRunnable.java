/*
 * Cancels any animation still running on the activity's folder tip before hiding it, so the tip
 * disappears at once when this runs.
 */
package com.norsato.album;

import android.view.View;

/**
 * Ends the folder tip's animation and hides it.
 */
class TipHideRunnable implements Runnable {
    private final BeautyAlbumActivity activity;

    TipHideRunnable(BeautyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bucketTipLayout.clearAnimation();
        activity.bucketTipLayout.setVisibility(View.GONE);
    }
}
