/*
 * Removes the soft-focus shade from view when the focus animation ends, whatever alpha it was left
 * at.
 */
package com.norsato.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The soft-focus page's focus animation ended: the shade goes.
 */
final class FocusAnimationListener extends AnimatorListenerAdapter {
    private final SoftFocusFragment fragment;

    FocusAnimationListener(SoftFocusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than a zero alpha, so the shade also stops taking touches and layout space.
        fragment.transMask.setVisibility(View.GONE);
    }
}
