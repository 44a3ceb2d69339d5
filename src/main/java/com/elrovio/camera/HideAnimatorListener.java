package com.elrovio.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End of the tip's shrink: the tip is hidden and put back to full size for its next showing.
 */
class HideAnimatorListener extends AnimatorListenerAdapter {
    private final ActivityCamera.AnimateHideTask task;

    HideAnimatorListener(ActivityCamera.AnimateHideTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View tip = task.getActivity().tipLayout;
        tip.setVisibility(View.GONE);
        tip.setScaleX(1f);
        tip.setScaleY(1f);
        tip.setAlpha(1f);
    }
}
