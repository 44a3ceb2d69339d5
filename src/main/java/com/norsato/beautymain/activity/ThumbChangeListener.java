package com.norsato.beautymain.activity;

import android.widget.SeekBar;

/**
 * The stretch slider while it does not stretch: a value set from the code (a reset) does nothing; a
 * drag starts the stretch.
 */
final class ThumbChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final LerActivity activity;

    ThumbChangeListener(LerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && activity.isReady) {
            activity.refreshStretchRange();
            activity.setSeekBarListenerEnabled(true);
            activity.onProgressChanged(seekBar, progress, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
