package com.elrovio.camera.mvp.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/** A toast drawn in the layout: shown with a fade in, gone with a fade out after the given time. */
public class ToastAnimationView extends AppCompatTextView {

    private final Runnable hideTask = () -> animate().alpha(0f).setDuration(300).withEndAction(() -> setVisibility(View.GONE)).start();

    public ToastAnimationView(Context context) {
        this(context, null);
    }

    public ToastAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows for durationMs, then fades out. */
    public void show(long durationMs) {
        removeCallbacks(hideTask);
        animate().cancel();
        setAlpha(0f);
        setVisibility(View.VISIBLE);
        animate().alpha(1f).setDuration(300).start();
        postDelayed(hideTask, durationMs);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }
}
