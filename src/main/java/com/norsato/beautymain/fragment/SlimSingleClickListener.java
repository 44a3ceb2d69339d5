package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

/**
 * A tap on the picture closes the tutorial tip.
 */
final class SlimSingleClickListener implements GestureImageView.OnSingleClickListener {
    private final SlimFragment fragment;

    SlimSingleClickListener(SlimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick() {
        fragment.stopVideo();
    }
}
