/*
 * Ties the strength bar to the preview's filter alpha. The value tip shows only for user drags and
 * hides on release.
 */
package com.norsato.beautymain.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The strength bar: the portrait shows over the picture at it; the title shows the value while
 * dragged.
 */
final class StrengthChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final AiBeautyFragment fragment;
    private final TextView titleView;

    StrengthChangeListener(AiBeautyFragment fragment, TextView titleView) {
        this.fragment = fragment;
        this.titleView = titleView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for code changes too, so setting the bar in code also updates the preview; progress
        // 75 gives alpha 0.75f.
        fragment.previewImage.setFilterAlpha(progress / 100f);
        if (fromUser) {
            // The tip's label is the title view's current text.
            fragment.showValueTip(String.valueOf(titleView.getText()), progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.hideValueTip();
    }
}
