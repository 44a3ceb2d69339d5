/*
 * Unlike the GL listener, dragging only moves the tip; processing runs once, on release.
 */
package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

/**
 * The level bar: its value shows while dragged; on release the beauty is redone at it.
 */
final class SimpleBeautySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final SimpleBeautyFragment fragment;

    SimpleBeautySeekBarListener(SimpleBeautyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set in code does not show the tip.
        if (fromUser) {
            fragment.showValueTip(fragment.oneKeyText, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.showValueTip(fragment.oneKeyText, seekBar.getProgress(), false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.hideValueTip();
        // The intensity is kept as a fraction: progress 60 becomes 0.6f, while processWithProgress
        // gets the raw 60.
        fragment.intensity = seekBar.getProgress() / 100f;
        fragment.processWithProgress(seekBar.getProgress());
    }
}
