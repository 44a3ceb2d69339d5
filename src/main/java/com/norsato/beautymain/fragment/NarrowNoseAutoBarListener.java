package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.MirrorSeekBar;

/**
 * The new bottom bar's slider: its value shows while dragged; on release the nose is narrowed at
 * it.
 */
final class NarrowNoseAutoBarListener implements MirrorSeekBar.MirrorSeekBarListener {
    private final NarrowNoseFragment fragment;

    NarrowNoseAutoBarListener(NarrowNoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(MirrorSeekBar seekBar, int progress) {
        fragment.autoSeekBar.setFuncProgress("+" + progress);
        fragment.showValueTip(fragment.funcName, progress, true);
    }

    @Override
    public void onStopTrackingTouch(MirrorSeekBar seekBar, int progress) {
        fragment.processNarrowNose(progress);
        fragment.finishAdjust();
    }
}
