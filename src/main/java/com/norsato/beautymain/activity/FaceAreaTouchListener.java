package com.norsato.beautymain.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the face-area frame: a tap plays the tap animation where it landed and goes on to
 * the face-area layer.
 */
final class FaceAreaTouchListener implements View.OnTouchListener {
    private final BeautyActivity activity;

    FaceAreaTouchListener(BeautyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            BeautyActivity.moveClickAnimationFrom(activity, event.getX(), event.getY());
        }
        return activity.faceHotAreaView.onTouchEvent(event);
    }
}
