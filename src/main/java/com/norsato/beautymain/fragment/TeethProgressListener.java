package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.MirrorSeekBar;

/**
 * The new bottom bar's slider: its value shows while dragged; on release the teeth are whitened at
 * it.
 */
final class TeethProgressListener implements MirrorSeekBar.MirrorSeekBarListener {
    private final TeethWhitenFragment fragment;

    TeethProgressListener(TeethWhitenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(MirrorSeekBar seekBar, int progress) {
        fragment.autoSeekBar.setFuncProgress("+" + progress);
    }

    @Override
    public void onStopTrackingTouch(MirrorSeekBar seekBar, int progress) {
        fragment.handProgress = progress;
        fragment.setAutoIntensity(progress);
        fragment.refreshHandState();
    }
}
