package com.norsato.beautymain.fragment;

import android.widget.SeekBar;

/**
 * The strength bar: the result shows over the picture at it; its value shows while dragged.
 */
final class EnhanceSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final AIEnhanceFragment fragment;

    EnhanceSeekBarListener(AIEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // onCreateView sets the bar's first level before it finds the picture view.
        if (fragment.processImageView != null) {
            fragment.processImageView.setFilterAlpha(progress / 100f);
        }
        if (fromUser) {
            fragment.applyOperate(fragment.enhanceLabel, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.applyOperate(fragment.enhanceLabel, seekBar.getProgress(), false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.finishOperate();
    }
}
