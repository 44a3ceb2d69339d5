/*
 * Hides the skin screen's finger guide once its animation finishes, through the fragment's
 * fingerAnimation view; the other animator callbacks stay empty from the adapter.
 */
package com.norsato.beautymain.fragment.skin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The finger guide goes when its animation ends.
 */
final class FingerAnimationListener extends AnimatorListenerAdapter {
    private final BeautySkinFragment fragment;

    FingerAnimationListener(BeautySkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.fingerAnimation.setVisibility(View.GONE);
    }
}
