package com.elrovio.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** An overlay (text or location of an AR material) over the preview; its content is its first child. */
public class EntityView extends FrameLayout {

    public EntityView(Context context) {
        this(context, null);
    }

    public EntityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The content that takes the taps; the frame itself when it has none. */
    public View getView() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }
}
