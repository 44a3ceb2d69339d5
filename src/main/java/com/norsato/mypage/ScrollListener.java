package com.norsato.mypage;

import android.support.v7.widget.RecyclerView;

/**
 * While the grid scrolls the puzzle entry slides out of the way; when it stops the entry comes
 * back.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
    private final BeautyAlbumActivity activity;

    ScrollListener(BeautyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.slideBannerIn();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.slideBannerOut();
        }
    }
}
