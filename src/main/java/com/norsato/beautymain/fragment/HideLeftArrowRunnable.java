/*
 * Hides the filter list's left arrow. It touches a view, so it must run on the UI thread, and
 * leftArrow must be set by then.
 */
package com.norsato.beautymain.fragment;

import android.view.View;

/** Hides the filter list's left scroll arrow. */
final class HideLeftArrowRunnable implements Runnable {
    private final BeautyFilterEffectsFragment fragment;

    HideLeftArrowRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.leftArrow.setVisibility(View.GONE);
    }
}
