/*
 * Hides the effect-name label once its animation ends; start and repeat need no action.
 */
package com.norsato.beautymain.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * The soft-focus effect's name faded out: it goes.
 */
final class EffectNameAnimationListener implements Animation.AnimationListener {
    private final SoftFocusFragment fragment;

    EffectNameAnimationListener(SoftFocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE also frees the label's space in the layout until the fragment
        // shows it again.
        fragment.nameText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
