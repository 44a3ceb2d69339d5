/*
 * Sets the colour row's visibility around a fade, using the flag fixed at construction. A fade-in
 * shows the row when the animation starts, and a fade-out removes it from layout when it ends.
 */
package com.norsato.beautymain.frame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The colour row fades in (shown at the start) or out (gone at the end).
 */
final class ColorListAnimatorListener extends AnimatorListenerAdapter {
    private final FrameFragment fragment;
    private final boolean visible;

    ColorListAnimatorListener(FrameFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The row is shown before the fade-in so that the fade is seen from its first frame.
        if (visible) {
            fragment.colorList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!visible) {
            fragment.colorList.setVisibility(View.GONE);
        }
    }
}
