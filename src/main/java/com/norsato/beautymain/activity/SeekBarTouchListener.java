package com.norsato.beautymain.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the stretch slider: the band between the lines is taken and the slider stretches it.
 */
final class SeekBarTouchListener implements View.OnTouchListener {
    private final LerActivity activity;

    SeekBarTouchListener(LerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && activity.isReady) {
            activity.refreshStretchRange();
            activity.setSeekBarListenerEnabled(true);
        }
        return false;
    }
}
