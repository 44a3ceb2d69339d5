/*
 * Hides the contouring page's finger guide at the end of the animator it is added to.
 */
package com.norsato.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The finger guide goes when its animation ends.
 */
final class FingerGuideAnimatorListener extends AnimatorListenerAdapter {
    private final CountouringFragment fragment;

    FingerGuideAnimatorListener(CountouringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // fingerView is read from the fragment only at the end, so it must still be set then.
        fragment.fingerView.setVisibility(View.GONE);
    }
}
