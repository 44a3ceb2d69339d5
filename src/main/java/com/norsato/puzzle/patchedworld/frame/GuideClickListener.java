/*
 * Hides both the guide view and the clip mask through the activity's binding, so the whole overlay
 * goes at once.
 */
package com.norsato.puzzle.patchedworld.frame;

import android.view.View;

/**
 * A tap on the clip guide closes it.
 */
class GuideClickListener implements View.OnClickListener {
    private final CollageActivity activity;

    GuideClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.binding.guideView.setVisibility(View.GONE);
        activity.binding.clipMaskView.setVisibility(View.GONE);
    }
}
