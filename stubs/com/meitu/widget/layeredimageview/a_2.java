package com.meitu.widget.layeredimageview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Stand-in for Meitu's layered-image-view gesture detector under its obfuscated name (proprietary, not
 * available): a = feed a touch event to an android GestureDetector with the given listener.
 */
public class a_2 {
    private final GestureDetector detector;

    public a_2(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    public boolean a(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
