/*
 * A progress spinner shown and hidden through visibility alone; start shows it, while stop and
 * hideLoading both remove it from the layout.
 */
package com.norsato.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/** The spinning progress shown over a screen while it loads. */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setVisibility(View.VISIBLE);
    }

    public void stop() {
        // GONE, so the hidden spinner leaves no gap in the layout.
        setVisibility(View.GONE);
    }

    public void hideLoading() {
        stop();
    }
}
