package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.MirrorSeekBar;

/**
 * The cheeks bar: its value shows while dragged; on release the face is slimmed at it.
 */
final class SlimAutoProgressListener implements MirrorSeekBar.MirrorSeekBarListener {
    private final SlimFragment fragment;

    SlimAutoProgressListener(SlimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(MirrorSeekBar seekBar, int progress) {
        fragment.showValueTip(fragment.modelKey, progress, false);
    }

    @Override
    public void onStopTrackingTouch(MirrorSeekBar seekBar, int progress) {
        fragment.hideValueTip();
        fragment.onProgressChanged2(progress);
    }
}
