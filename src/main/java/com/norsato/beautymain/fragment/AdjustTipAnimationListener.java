/*
 * Hides the AR screen's adjust tip once its fade animation ends; start and repeat events do
 * nothing.
 */
package com.norsato.beautymain.fragment;

import android.view.View;
import android.view.animation.Animation;

/** The AR level tip is gone once it has faded out. */
final class AdjustTipAnimationListener implements Animation.AnimationListener {
    private final AREffectFragment fragment;

    AdjustTipAnimationListener(AREffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the faded tip no longer takes layout space.
        fragment.binding.llAdjustTip.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
