package com.norsato.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The top bar of a screen, with a shadow below it. */
public class CompatShadowToolBar extends RelativeLayout {

    public CompatShadowToolBar(Context context) {
        super(context);
    }

    public CompatShadowToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowHeight(int height) {
        ViewCompat.setElevation(this, height);
    }
}
