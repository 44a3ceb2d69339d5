/*
 * Feeds each touch event to an Android GestureDetector and, alongside it, turns the raw
 * first-finger-down, second-finger-down and last-finger-up actions into SimpleGestureListener
 * calls. The detector's scroll, fling and tap callbacks are routed to the one-finger scroll, any
 * scroll, sideways flings and taps. onTouchEvent returns true when either the detector or the
 * listener consumed the event.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norsato.beautymain.widget.gesturewidget.detector.SimpleGestureListener;

/**
 * Reads the touch events of a surface and reports flings (left or right), drags, taps and the
 * fingers going down and up to a SimpleGestureListener. Taps can be turned off.
 */
public class GestureDetectorHelper {

    private final SimpleGestureListener listener;
    private final GestureDetector detector;
    private boolean tapEnabled = true;
    /**
     * A private copy of the latest first-finger down, passed as e1 to onSingleTap; it is recycled
     * when the next down replaces it.
     */
    private MotionEvent downEvent;

    public GestureDetectorHelper(Context context, SimpleGestureListener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down makes the detector's result true, so the view keeps receiving
                // the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With taps off, the tap is not reported and is left unconsumed.
                if (tapEnabled) {
                    GestureDetectorHelper.this.listener.onSingleTap(downEvent, e);
                }
                return tapEnabled;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                boolean handled = false;
                // Both scrolls are asked: onScroll is evaluated first in the return expression, so
                // it runs even when onMajorScroll handled the drag.
                if (e2.getPointerCount() == 1) {
                    handled = GestureDetectorHelper.this.listener.onMajorScroll(e1, e2, distanceX, distanceY);
                }
                return GestureDetectorHelper.this.listener.onScroll(e1, e2, distanceX, distanceY) || handled;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling that is at least as vertical as it is horizontal is ignored; e.g.
                // velocityX -800, velocityY 300 counts as right to left.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                return velocityX > 0
                        ? GestureDetectorHelper.this.listener.onFlingFromLeftToRight(e1, e2, velocityX, velocityY)
                        : GestureDetectorHelper.this.listener.onFlingFromRightToLeft(e1, e2, velocityX, velocityY);
            }
        });
    }

    public void setTapEnabled(boolean enabled) {
        tapEnabled = enabled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (downEvent != null) {
                    downEvent.recycle();
                }
                // A copy is kept because the framework reuses the event object after dispatch.
                downEvent = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handled = listener.onMinorFingerDown(event);
                break;
            case MotionEvent.ACTION_UP:
                handled = listener.onMajorFingerUp(event);
                break;
            default:
                break;
        }
        // The detector is fed after the switch, so downEvent already holds this gesture's down
        // when the tap is reported.
        return detector.onTouchEvent(event) || handled;
    }
}
