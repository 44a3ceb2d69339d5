/*
 * A horizontal slider drawn and driven by hand. setRange fixes min, max and the centre and
 * re-clamps the current value, and setProgress clamps any value into range without notifying
 * anyone. onDraw maps values to x across the padded width, and onTouchEvent maps the finger's x
 * back to a value. That value goes through moveTo, which reports only real changes; on up or
 * cancel the final value is also reported as a stop and then as a commit.
 */
package com.norsato.beautymain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider over [min, max] whose filled part starts at a centre value; in mirror mode the centre
 * is the neutral middle and the fill runs left or right of it.
 */
public class MirrorSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min = 0;
    private int max = 100;
    /**
     * Used only in mirror mode, as the point where the filled part starts.
     */
    private int center = 0;
    private boolean mirror;
    private int progress;
    private boolean touchEnable = true;
    private MirrorSeekBarListener listener;

    /**
     * The slider's events: a drag starts, moves, ends, and the value is then committed. Screens
     * implement the ones they need.
     */
    public interface MirrorSeekBarListener {
        void onProgressChanged(MirrorSeekBar seekBar, int progress);

        default void onStartTrackingTouch(MirrorSeekBar seekBar) {
        }

        /**
         * The default passes on to onTrackingStopped, so a listener may implement either name.
         */
        default void onStopTrackingTouch(MirrorSeekBar seekBar, int progress) {
            onTrackingStopped(seekBar);
        }

        default void onTrackingStopped(MirrorSeekBar seekBar) {
        }

        default void onProgressCommitted(MirrorSeekBar seekBar, int progress) {
        }
    }

    public MirrorSeekBar(Context context) {
        super(context);
    }

    public MirrorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMirrorSeekBarTouchListener(MirrorSeekBarListener listener) {
        this.listener = listener;
    }

    public void setRange(int min, int max, int center, boolean mirror) {
        this.min = min;
        // max is kept at least min + 1, so the span max - min that xOf and onTouchEvent divide by
        // is never zero: setRange(50, 50, ...) gives max 51.
        this.max = Math.max(min + 1, max);
        // The centre is clamped into the range: setRange(-50, 50, 80, true) puts it at 50.
        this.center = Math.max(min, Math.min(this.max, center));
        this.mirror = mirror;
        // Re-clamps the kept value into the new range: a progress of 80 becomes 50 after
        // setRange(0, 50, ...).
        setProgress(progress);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    private float xOf(int value) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Linear map from value to x: with left padding 10, an inner width of 200 and a range of
        // -50..50, the value 0 lands at 10 + 200 * 50 / 100 = 110.
        return left + width * (value - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2f * density);
        // Grey track first, then the pink fill over it, then the thumb on top; this order decides
        // what covers what.
        paint.setColor(0x66ffffff);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(0xfffb5986);
        // In mirror mode the fill runs from the centre to the thumb, leftwards when progress is
        // below the centre; otherwise it runs from min.
        canvas.drawLine(xOf(mirror ? center : min), y, xOf(progress), y, paint);
        paint.setColor(0xffffffff);
        canvas.drawCircle(xOf(progress), y, 8f * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || !isEnabled()) {
            // Returning false lets the touch go to other views.
            return false;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The inverse of xOf, rounded: x 160 with padding 10, width 200 and range 0..100 gives
        // round(150 / 200 * 100) = 75. A finger past either end yields a value outside the range,
        // which setProgress clamps; with no width, progress is kept.
        int value = width <= 0 ? progress
                : Math.round(min + (event.getX() - getPaddingLeft()) / width * (max - min));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents from taking over the gesture while the thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                moveTo(value);
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(value);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position is applied first, so the stop and commit callbacks receive the
                // final value.
                moveTo(value);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, progress);
                    listener.onProgressCommitted(this, progress);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void moveTo(int value) {
        int old = progress;
        setProgress(value);
        // Only a change after clamping is reported, so moves that land on the same value, or past
        // either end, make no callback.
        if (progress != old && listener != null) {
            listener.onProgressChanged(this, progress);
        }
    }
}
