/*
 * One listener shared by the nose and teeth pages: each constructor takes that page's finger view,
 * which is hidden when the animator ends.
 */
package com.norsato.beautymain.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The finger guide over the face goes when its animation ends.
 */
final class FingerAnimationListener extends AnimatorListenerAdapter {
    private final View fingerView;

    FingerAnimationListener(NarrowNoseFragment fragment) {
        // The view is read once here, so fingerAnimation must already be set when the listener is
        // made; a later change of the field is not seen.
        fingerView = fragment.fingerAnimation;
    }

    FingerAnimationListener(TeethWhitenFragment fragment) {
        fingerView = fragment.fingerAnimation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fingerView.setVisibility(View.GONE);
    }
}
