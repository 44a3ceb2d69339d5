package com.elrovio.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;

/**
 * End of a fade: a view faded out to nothing is taken out of the layout, ready to show again; on the
 * video screen the faded tip is over, so a next tip may show.
 */
class FadeOutListener extends AnimatorListenerAdapter {
    private final Activity activity;
    private final View view;

    FadeOutListener(ActivityCamera activity) {
        this(activity, activity.binding.guideMask);
    }

    FadeOutListener(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.getAlpha() == 0f) {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        }
        if (activity instanceof ArVideoConfirmActivity) {
            ((ArVideoConfirmActivity) activity).isTipShowing = false;
        }
    }
}
