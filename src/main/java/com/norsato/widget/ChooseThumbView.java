/*
 * Draws five circles of growing size across the width and turns a touch into the index of the
 * circle under it. onTouchEvent maps the touch x to a cell, stores it through setmPosition, which
 * redraws, and then fires the listener's position chain and its progress chain; a lift or cancel
 * fires onStop. The selected index in mPosition is the only state that drawing and touch share.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Five brush sizes in a row, from small to large; a tap or a drag picks one. */
public class ChooseThumbView extends View {

    /**
     * Told of the size picked: its share of the largest (0 to 1) and its index (0 to 4). The
     * screens name these callbacks differently; each name passes on to the next, so a screen
     * overrides the ones it uses.
     */
    public interface ThumbChangeListener {
        /**
         * Progress chain: each default hands the value on to the next name and ends at onSlide, so
         * overriding one of them stops the chain there and the later names are not called.
         */
        default void onProgressChanged(float progress) {
            onRadiusChanged(progress);
        }

        default void onRadiusChanged(float radius) {
            onPercentChanged(radius);
        }

        default void onPercentChanged(float percent) {
            onPaintRadiusChanged(percent);
        }

        default void onPaintRadiusChanged(float paintRadius) {
            onSlide(paintRadius);
        }

        default void onSlide(float progress) {
        }

        default void onStop() {
        }

        /**
         * Position chain, ending at onCheckedPosition; it carries the index 0 to 4, not a
         * fraction.
         */
        default void onPositionChanged(int index) {
            onPositionChecked(index);
        }

        default void onPositionChecked(int position) {
            onPaintPositionChanged(position);
        }

        default void onPaintPositionChanged(int position) {
            onCheckedPosition(position);
        }

        default void onCheckedPosition(int position) {
        }
    }

    private static final int COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ThumbChangeListener listener;
    private int mPosition;

    public ChooseThumbView(Context context) {
        this(context, null);
    }

    public ChooseThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedPositionListener(ThumbChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Clamps to 0..4, so 7 becomes 4 and -1 becomes 0, then redraws; it never calls the listener,
     * so a screen can restore a selection without hearing it back.
     */
    public void setmPosition(int position) {
        mPosition = Math.max(0, Math.min(COUNT - 1, position));
        invalidate();
    }

    /**
     * Centre of a cell within the padded width: width 500 with no padding gives cells of 100, and
     * index 2 sits at 250.
     */
    private float centerX(int index) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COUNT;
        return getPaddingLeft() + cell * (index + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COUNT;
        // The largest radius is 80% of half the smaller of cell and height, so neighbours do not
        // touch; with cell 100 and height 80 it is 32, and circles 0 to 4 get 1/5 to 5/5 of it,
        // 6.4 up to 32.
        float maxRadius = Math.min(cell, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < COUNT; i++) {
            paint.setColor(i == mPosition ? Color.WHITE : 0x99FFFFFF);
            canvas.drawCircle(centerX(i), getHeight() / 2f, maxRadius * (i + 1) / COUNT, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) COUNT;
        // Cell under the touch, clamped so touches in the padding pick an end cell; x = 250 on a
        // 500-wide view gives 2. Before layout the cell width is 0, and the current index is kept
        // instead.
        int index = cell <= 0 ? mPosition : Math.max(0, Math.min(COUNT - 1, (int) ((event.getX() - getPaddingLeft()) / cell)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A down always reports, even on the selected cell, while a move reports only when
                // the cell changes, so a drag within one cell stays silent. The progress is index
                // / 4, so index 2 gives 0.5.
                if (index != mPosition || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setmPosition(index);
                    if (listener != null) {
                        listener.onPositionChanged(index);
                        listener.onProgressChanged(index / (float) (COUNT - 1));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStop();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
