package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.gesturewidget.GestureImageView;

/** A long press on the filter preview shows the picture without the filter until let go. */
final class ProcessImageLongClickListener implements GestureImageView.OnImageLongClickListener {
    private final BeautyFilterEffectsFragment fragment;

    ProcessImageLongClickListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLongClickDown() {
        if (fragment.renderer != null) {
            fragment.renderer.showOriginal();
        }
    }

    @Override
    public void onLongClickUp() {
        if (fragment.renderer != null) {
            fragment.renderer.showEffect();
        }
    }
}
