package com.norsato.beautymain.activity;

import android.view.View;

/**
 * A tap on the first-use help tip closes it and opens the beauty strip.
 */
final class HelpTipClickListener implements View.OnClickListener {
    private final BeautyActivity activity;

    HelpTipClickListener(BeautyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.helpTipAnimator != null) {
            activity.helpTipAnimator.stopTipAnimation();
            activity.helpTipAnimator.setVisibility(View.GONE);
        }
        if (activity.helpTipStub != null) {
            activity.helpTipStub.setVisibility(View.GONE);
        }
        activity.advanceEditButton.setChecked(true);
    }
}
