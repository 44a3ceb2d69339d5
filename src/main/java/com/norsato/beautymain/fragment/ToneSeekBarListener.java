/*
 * Keeps the thumb colour, the stored strength, the tone level and the type in step with the
 * slider; finishAdjust runs on release.
 */
package com.norsato.beautymain.fragment;

import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

/**
 * The tone slider: the thumb takes the colour of its place; the skin takes the level; the release
 * ends the adjustment.
 */
final class ToneSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final NewTonesFragment fragment;

    ToneSeekBarListener(NewTonesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The cast holds only while the thumb drawable is a GradientDrawable. The colour is
        // updated for code changes too, because it comes before the fromUser check.
        GradientDrawable thumb = (GradientDrawable) seekBar.getThumb();
        thumb.setColor(fragment.getColorForValue(progress / 100f));
        if (!fromUser) {
            return;
        }
        fragment.strength = progress;
        if (fragment.toneController != null) {
            fragment.toneController.setLevel(progress / 100f);
        }
        // Progress 50 passes type 0 and any other value passes type 1. Strength keeps the raw
        // progress and the level its fraction, so 30 gives 0.3f.
        fragment.onTypeChanged(progress == 50 ? 0 : 1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.finishAdjust();
    }
}
