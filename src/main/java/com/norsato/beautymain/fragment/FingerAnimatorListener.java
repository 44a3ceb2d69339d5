/*
 * Hides the slim page's finger guide at the end of the animator it is added to.
 */
package com.norsato.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The finger guide goes when its animation ends.
 */
final class FingerAnimatorListener extends AnimatorListenerAdapter {
    private final SlimFragment fragment;

    FingerAnimatorListener(SlimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The view is read from the fragment at the end, not at construction, so the field must
        // still be set then.
        fragment.fingerAnimation.setVisibility(View.GONE);
    }
}
