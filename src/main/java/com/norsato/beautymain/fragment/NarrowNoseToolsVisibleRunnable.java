package com.norsato.beautymain.fragment;

import android.view.View;

/**
 * The operate bar shows (with the level's tip when asked) or goes while the original is compared
 * (on the UI thread).
 */
final class NarrowNoseToolsVisibleRunnable implements Runnable {
    private final NarrowNoseFragment fragment;
    private final boolean visible;
    private final boolean showHint;

    NarrowNoseToolsVisibleRunnable(NarrowNoseFragment fragment, boolean visible, boolean showHint) {
        this.fragment = fragment;
        this.visible = visible;
        this.showHint = showHint;
    }

    @Override
    public void run() {
        fragment.setBarVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && showHint) {
            fragment.showValueTip(fragment.funcName, fragment.seekBar.getProgress(), true);
        }
    }
}
