package com.elrovio.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;

/**
 * End of a fade: a view faded out to nothing is taken out of the layout.
 */
class FadeOutListener extends AnimatorListenerAdapter {
    private final View view;

    FadeOutListener(ActivityCamera activity) {
        this(activity, activity.binding.guideMask);
    }

    FadeOutListener(Activity activity, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.getAlpha() == 0f) {
            view.setVisibility(View.GONE);
        }
    }
}
