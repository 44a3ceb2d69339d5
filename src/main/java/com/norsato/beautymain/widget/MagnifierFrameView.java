package com.norsato.beautymain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the brush modules' magnifier, shown over the picture while a stroke is painted.
 */
public class MagnifierFrameView extends FrameLayout {

    public MagnifierFrameView(Context context) {
        super(context);
    }

    public MagnifierFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
