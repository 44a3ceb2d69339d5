/*
 * Ties the white flash view's visibility to the shutter animation, shown at its start and gone at
 * its end, reaching the activity through the shutter click listener.
 */
package com.elrovio.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The shutter flash: the white view shows for the animation's length.
 */
class FlashAnimatorListener extends AnimatorListenerAdapter {
    private final ActivityCamera.ShutterClickListener listener;

    FlashAnimatorListener(ActivityCamera.ShutterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        listener.getActivity().binding.flashView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animator also calls onAnimationEnd, so the flash is hidden then too.
        listener.getActivity().binding.flashView.setVisibility(View.GONE);
    }
}
