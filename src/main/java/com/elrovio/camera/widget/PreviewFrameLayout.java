package com.elrovio.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that holds (part of) the camera preview and tells where its display area begins. */
public class PreviewFrameLayout extends FrameLayout {

    private final int[] location = new int[2];

    public PreviewFrameLayout(Context context) {
        this(context, null);
    }

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The display area's distance from the window's top, in pixels. */
    public int getMarginTopOfDisplayArea() {
        getLocationInWindow(location);
        return location[1];
    }
}
