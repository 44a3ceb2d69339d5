/*
 * Hides the colour guide's root view when its sweep animation ends, unless the activity is already
 * finishing.
 */
package com.elrovio.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.GradientBinding;

/**
 * End of the colour guide's sweep: the guide closes.
 */
class GradientAnimatorListener extends AnimatorListenerAdapter {
    private final ActivityCamera activity;
    private final GradientBinding gradientBinding;

    GradientAnimatorListener(ActivityCamera activity, GradientBinding gradientBinding) {
        this.activity = activity;
        this.gradientBinding = gradientBinding;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled sweep also ends here, so the guide is hidden in that case too.
        if (!activity.isFinishing()) {
            gradientBinding.getRoot().setVisibility(View.GONE);
        }
    }
}
