package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.MirrorSeekBar;

/**
 * The new bottom bar's slider: its value shows while dragged; on release the cheekbones are
 * contoured at it.
 */
final class CountouringAutoSeekBarListener implements MirrorSeekBar.MirrorSeekBarListener {
    private final CountouringFragment fragment;

    CountouringAutoSeekBarListener(CountouringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(MirrorSeekBar seekBar, int progress) {
        fragment.autoSeekBar.setFuncProgress("+ " + progress);
        fragment.showProgress(fragment.title, progress, true);
    }

    @Override
    public void onStopTrackingTouch(MirrorSeekBar seekBar, int progress) {
        fragment.runProcess(progress);
        fragment.finishAdjust();
    }
}
