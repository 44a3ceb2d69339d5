/*
 * Draws a horizontal ruler whose ticks slide under a fixed centre mark and turns sideways drags
 * into whole steps of currentDegrees. Touch handling keeps lastTouchX and dragRest between events.
 * Each move adds the finger's travel to dragRest, turns whole tickSpacing lengths into steps and
 * keeps the leftover for the next move. The listener hears onScrollStart on down, one onScroll per
 * value change, and onScrollEnd on up or cancel; setCurrentDegrees changes the value without
 * telling it.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ruler wheel from -50 to 50: dragging it sideways moves the value one step per tick passed, and
 * the mark in the middle shows the current value.
 */
public class DegreeSeekBar extends View {
    public static final int MIN_DEGREES = -50;
    public static final int MAX_DEGREES = 50;

    /**
     * Kept between MIN_DEGREES and MAX_DEGREES; both paths that set it clamp.
     */
    public int currentDegrees;
    public ScrollingListener scrollingListener;
    public Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels between ticks; at density 2 it is 16.
     */
    public float tickSpacing;
    private float lastTouchX;
    /**
     * Travel in pixels not yet turned into a step; it is positive for a leftward drag and negative
     * for a rightward one.
     */
    private float dragRest;

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int degrees);

        void onScrollEnd();
    }

    public DegreeSeekBar(Context context) {
        this(context, null);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        tickSpacing = 8 * density;
        tickPaint.setColor(Color.GRAY);
        tickPaint.setStrokeWidth(density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.scrollingListener = listener;
    }

    public void setCurrentDegrees(int degrees) {
        // Clamps, so 70 becomes 50.
        currentDegrees = Math.max(MIN_DEGREES, Math.min(MAX_DEGREES, degrees));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                // A new gesture starts with no leftover travel from the last one.
                dragRest = 0;
                if (scrollingListener != null) {
                    scrollingListener.onScrollStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging to the left brings higher values under the middle mark.
                dragRest += lastTouchX - event.getX();
                lastTouchX = event.getX();
                // The cast truncates toward zero in both directions. With 16-pixel spacing, 40
                // pixels to the left gives 2 steps with 8 left over. 20 pixels to the right (-20)
                // gives -1 step with -4 left over.
                int steps = (int) (dragRest / tickSpacing);
                if (steps != 0) {
                    dragRest -= steps * tickSpacing;
                    int degrees = Math.max(MIN_DEGREES, Math.min(MAX_DEGREES, currentDegrees + steps));
                    // At a limit the clamped value equals the current one, so no onScroll fires,
                    // though the travel is still used up.
                    if (degrees != currentDegrees) {
                        setCurrentDegrees(degrees);
                        if (scrollingListener != null) {
                            scrollingListener.onScroll(degrees);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollingListener != null) {
                    scrollingListener.onScrollEnd();
                }
                return true;
            default:
                // Returning true for every action keeps the view receiving the rest of the
                // gesture.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float bottom = getHeight();
        float tickTop = bottom / 2f;
        for (int degrees = MIN_DEGREES; degrees <= MAX_DEGREES; degrees++) {
            // Places each value relative to the current one, so the current value sits at the
            // centre; with current 10, value 12 is two spacings to the right.
            float x = centerX + (degrees - currentDegrees) * tickSpacing;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Multiples of ten, including 0 and -50, get ticks one spacing taller.
            float top = degrees % 10 == 0 ? tickTop - tickSpacing : tickTop;
            canvas.drawLine(x, top, x, bottom, tickPaint);
        }
        canvas.drawText(String.valueOf(currentDegrees), centerX, tickTop - tickSpacing * 1.5f, textPaint);
        // The centre mark uses the black text paint; it is twice the tick stroke wide and runs
        // from the top of the tall ticks to the bottom.
        canvas.drawRect(centerX - tickPaint.getStrokeWidth(), tickTop - tickSpacing, centerX + tickPaint.getStrokeWidth(), bottom, textPaint);
    }
}
