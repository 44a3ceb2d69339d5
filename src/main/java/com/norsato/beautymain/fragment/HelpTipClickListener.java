/*
 * Closes the filter page's help tip on a tap, stopping its animation before hiding it.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

/** A tap on the filter page's help tip closes it. */
final class HelpTipClickListener implements View.OnClickListener {
    private final BeautyFilterEffectsFragment fragment;

    HelpTipClickListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tip view may not exist; then the tap does nothing.
        if (fragment.helpTipView != null) {
            // The animation is stopped first, so it does not keep running on a view that is gone.
            fragment.helpTipView.stopTipAnimation();
            fragment.helpTipView.setVisibility(View.GONE);
        }
    }
}
