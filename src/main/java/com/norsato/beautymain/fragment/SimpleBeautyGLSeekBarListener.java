/*
 * Drives the GL one-tap beauty from the bar. Each user drag step updates the tip and re-applies
 * the level, and the release applies it once more with the final flag set.
 */
package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

/**
 * The level bar: its value shows while dragged and the beauty follows it; the release makes it
 * final.
 */
final class SimpleBeautyGLSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final SimpleBeautyGLFragment fragment;

    SimpleBeautyGLSeekBarListener(SimpleBeautyGLFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code (fromUser false) neither show the tip nor apply.
        if (fromUser) {
            fragment.showValueTip(fragment.oneKeyText, progress, false);
            fragment.applyProgress(progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The tip shows at touch, before the first move.
        fragment.showValueTip(fragment.oneKeyText, seekBar.getProgress(), false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.hideValueTip();
        // The tip hides first. applyProgress then gets true, unlike the false it gets while
        // dragging.
        fragment.applyProgress(seekBar.getProgress(), true);
    }
}
