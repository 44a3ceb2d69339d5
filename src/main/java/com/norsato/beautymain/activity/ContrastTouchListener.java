/*
 * Hold-to-compare touch handler for the stretch screen: pressing hides the effect preview so the
 * unstretched picture shows, and lifting or cancelling shows it again.
 */
package com.norsato.beautymain.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hold-to-compare: while held, the picture without the stretch.
 */
final class ContrastTouchListener implements View.OnTouchListener {
    private final LerActivity activity;

    ContrastTouchListener(LerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                activity.onPreviewHidden(activity.effectPreview);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP so the preview comes back even when the gesture is taken
            // away, for example by a parent view.
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                activity.onPreviewReady(activity.effectPreview);
                break;
            default:
                break;
        }
        return true;
    }
}
