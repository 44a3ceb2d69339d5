/*
 * Hides the puzzle guide together with its dimming mask when the guide is tapped.
 */
package com.norsato.mypage;

import android.view.View;

/**
 * A tap on the puzzle guide closes it.
 */
class GuideClickListener implements View.OnClickListener {
    private final BeautyAlbumActivity activity;

    GuideClickListener(BeautyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both views are hidden so the mask does not stay over the album after the guide goes.
        activity.binding.puzzleGuide.setVisibility(View.GONE);
        activity.binding.guideMask.setVisibility(View.GONE);
    }
}
