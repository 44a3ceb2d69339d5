/*
 * Hides the BeautyActivity's tap-animation view when its animator ends. A cancelled animator also
 * reports an end, so the view is hidden then too.
 */
package com.norsato.beautymain.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The tap animation goes away once played.
 */
final class ClickAnimationListener extends AnimatorListenerAdapter {
    private final BeautyActivity activity;

    ClickAnimationListener(BeautyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.clickAnimationView.setVisibility(View.GONE);
    }
}
