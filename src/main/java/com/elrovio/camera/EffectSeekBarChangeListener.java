/*
 * Forwards each slider event unchanged to an EffectSeekListener of the activity, so the preview
 * slider and the panel sliders share one handling path.
 */
package com.elrovio.camera;

import android.widget.SeekBar;

/**
 * The effect slider under the preview; it does what the panels' EffectSeekListener does.
 */
class EffectSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final SeekBar.OnSeekBarChangeListener listener;

    EffectSeekBarChangeListener(ActivityCamera activity) {
        // Built once here and reused, so every event of a drag reaches the same instance.
        listener = activity.new EffectSeekListener();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        listener.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        listener.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        listener.onStopTrackingTouch(seekBar);
    }
}
