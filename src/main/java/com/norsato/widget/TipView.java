package com.norsato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A one-line tip over the page: show(msg) shows the text for a moment, then hides it. */
public class TipView extends TextView {

    private static final long SHOW_TIME = 2000L;

    private final Runnable hide = () -> setVisibility(View.GONE);

    public TipView(Context context) {
        super(context);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(String msg) {
        removeCallbacks(hide);
        setText(msg);
        setVisibility(View.VISIBLE);
        postDelayed(hide, SHOW_TIME);
    }
}
