/*
 * Makes the tip view visible before its animation starts.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

/** Shows the filter page's help tip, animated. */
final class ShowHelpTipRunnable implements Runnable {
    private final BeautyFilterEffectsFragment fragment;

    ShowHelpTipRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // If the tip view was never set, nothing shows.
        if (fragment.helpTipView != null) {
            fragment.helpTipView.setVisibility(View.VISIBLE);
            fragment.helpTipView.startTipAnimation();
        }
    }
}
