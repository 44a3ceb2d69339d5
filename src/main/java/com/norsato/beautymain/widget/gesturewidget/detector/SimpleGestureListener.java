package com.norsato.beautymain.widget.gesturewidget.detector;

import android.view.MotionEvent;

/**
 * The gestures over a touch surface, as GestureDetectorHelper reports them; each does nothing
 * (and consumes nothing) until a subclass takes it. The major finger is the first one down, the
 * minor one a second finger.
 */
public class SimpleGestureListener {

    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /** A one-finger drag. */
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        return false;
    }

    /** Any drag, with one finger or more. */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /** A tap: e1 the finger down, e2 the finger up. */
    public void onSingleTap(MotionEvent e1, MotionEvent e2) {
    }

    public boolean onMajorFingerUp(MotionEvent event) {
        return false;
    }

    public boolean onMinorFingerDown(MotionEvent event) {
        return false;
    }
}
