package com.norsato.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * The save button's progress ring. Saving runs to 90 % while it works, to 100 % when it is done; the
 * saved state then shows for a moment before the listener hears that the share step may go on.
 */
public class SaveLoadingView extends CircleDownloadProgressView {

    public interface OnLoadingListener {
        void onLoadingFinished();

        void onShareEnd();
    }

    /** Hears only what it overrides. */
    public static class SimpleLoadingListener implements OnLoadingListener {
        @Override
        public void onLoadingFinished() {
        }

        @Override
        public void onShareEnd() {
        }
    }

    private static final long SAVED_STATE_MILLIS = 1000L;

    private OnLoadingListener listener;
    private final Runnable shareEndRunnable = () -> {
        if (listener != null) listener.onShareEnd();
    };
    private ValueAnimator animator;
    private boolean loading;
    private int progress;

    public SaveLoadingView(Context context) {
        this(context, null);
    }

    public SaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadingListener(OnLoadingListener listener) { this.listener = listener; }
    public boolean isLoading() { return loading; }

    private void animateTo(int to, long duration) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(progress, to).setDuration(duration);
        animator.addUpdateListener(a -> {
            progress = (int) a.getAnimatedValue();
            setProgress(progress);
        });
        animator.start();
    }

    public void startLoading() {
        loading = true;
        progress = 0;
        setProgress(0);
        animateTo(90, 3000L);
    }

    /** Goes on from where it stopped. */
    public void continueLoading() {
        loading = true;
        animateTo(90, 3000L * (90 - progress) / 90);
    }

    public void stopLoading() {
        loading = false;
        if (animator != null) animator.cancel();
    }

    public void finishLoading() {
        loading = false;
        animateTo(100, 200L);
        if (listener != null) listener.onLoadingFinished();
        showSaveState();
    }

    /** Shows the saved state, then lets the share step go on. */
    public void showSaveState() {
        progress = 100;
        setProgress(100);
        postDelayed(shareEndRunnable, SAVED_STATE_MILLIS);
    }

    /** The saved state, with no share step after it. */
    public void showDoneState() {
        stopLoading();
        progress = 100;
        setProgress(100);
    }

    /** The screen is gone: no animation or pending step runs on. */
    public void release() {
        stopLoading();
        listener = null;
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(shareEndRunnable);
        }
    }

    public void reset() {
        stopLoading();
        progress = 0;
        setProgress(0);
    }
}
