package com.norsato.beautymain.fragment;

import android.animation.ValueAnimator;

/**
 * The soft-focus page's focus animation: the shade over the blurred part comes in and goes out
 * (the animated value runs 0..1.8; full at 0.9).
 */
final class FocusAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SoftFocusFragment fragment;

    FocusAnimationUpdateListener(SoftFocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        fragment.transMask.setAlpha(Math.max(0f, 1f - Math.abs(value - 0.9f) / 0.9f));
    }
}
