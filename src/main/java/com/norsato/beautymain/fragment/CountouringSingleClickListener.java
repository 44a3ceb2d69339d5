/*
 * Forwards single taps on the gesture image view to the fragment.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

/**
 * A tap on the picture closes the tutorial tip.
 */
final class CountouringSingleClickListener implements GestureImageView.OnSingleClickListener {
    private final CountouringFragment fragment;

    CountouringSingleClickListener(CountouringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick() {
        // The tip is closed by stopping its video.
        fragment.stopVideo();
    }
}
