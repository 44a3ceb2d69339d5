package com.elrovio.camera;

import android.view.MotionEvent;

/**
 * Help steps of an AR material: the AR engine reports its steps and events, the screen its touches.
 */
public interface ArHelpCallback {

    void onHelpStep(int step);

    void onHelpEvent(int event);

    void onTouchEvent(MotionEvent event);
}
