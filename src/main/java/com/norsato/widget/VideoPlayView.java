/*
 * Adds nothing to VideoView; the two constructors serve code and layout inflation, so it plays,
 * seeks and stops as a plain VideoView.
 */
package com.norsato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** Plays a module's help video. */
public class VideoPlayView extends VideoView {

    public VideoPlayView(Context context) {
        super(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
