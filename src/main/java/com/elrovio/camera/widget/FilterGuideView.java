package com.elrovio.camera.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/** The hint that a swipe over the preview changes the filter: it shows, drifts sideways and fades. */
public class FilterGuideView extends AppCompatImageView {

    private static final long DURATION = 1500L;

    public FilterGuideView(Context context) {
        this(context, null);
    }

    public FilterGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startGuide() {
        animate().cancel();
        setAlpha(1f);
        setTranslationX(0f);
        setVisibility(View.VISIBLE);
        animate().alpha(0f).translationX(-getWidth() / 2f).setDuration(DURATION)
                .withEndAction(() -> setVisibility(View.GONE)).start();
    }
}
