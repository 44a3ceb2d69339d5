package com.norsato.beautymain.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The "tap a face area" tip hides itself when its fade-in, wait and fade-out are over.
 */
final class ClickTipAnimatorListener extends AnimatorListenerAdapter {
    private final BeautyActivity activity;
    private boolean cancelled;

    ClickTipAnimatorListener(BeautyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            BeautyActivity.setClickTipVisibleFrom(activity, activity.clickTipsView, false);
        }
    }
}
