package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

/**
 * The level bar: each move by the user narrows the nose at it; the release ends the adjustment.
 */
final class NarrowNoseSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final NarrowNoseFragment fragment;

    NarrowNoseSeekBarListener(NarrowNoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.onProgressChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.finishAdjust();
    }
}
