/*
 * Each single tap on the nose picture goes to the fragment's stopVideo; the tap's position is not
 * used.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

/**
 * A tap on the picture closes the tutorial tip.
 */
final class NarrowNoseSingleClickListener implements GestureImageView.OnSingleClickListener {
    private final NarrowNoseFragment fragment;

    NarrowNoseSingleClickListener(NarrowNoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick() {
        fragment.stopVideo();
    }
}
