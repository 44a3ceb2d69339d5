/*
 * Hides the filter list's right arrow. It touches a view, so it must run on the UI thread, and
 * rightArrow must be set by then.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

/** Hides the filter list's right scroll arrow. */
final class HideRightArrowRunnable implements Runnable {
    private final BeautyFilterEffectsFragment fragment;

    HideRightArrowRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.rightArrow.setVisibility(View.GONE);
    }
}
