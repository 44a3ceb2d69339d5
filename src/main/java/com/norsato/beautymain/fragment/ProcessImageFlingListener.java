package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

/** A fling on the filter preview picks the next filter (towards the left) or the previous one. */
final class ProcessImageFlingListener implements GestureImageView.OnDirectionFlingListener {
    private final BeautyFilterEffectsFragment fragment;

    ProcessImageFlingListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFling(boolean toLeft) {
        if (fragment.filterAdapter != null) {
            fragment.filterAdapter.clickNeighbour(toLeft ? 1 : -1);
        }
    }
}
