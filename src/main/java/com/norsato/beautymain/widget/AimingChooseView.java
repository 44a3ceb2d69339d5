/*
 * Draws five circles side by side, each larger than the one before, with the checked one filled
 * and the others outlined. Lifting a finger picks the slot under its x position, clamps it,
 * redraws and reports the new position to the listener. setCheckPosition moves the check from code
 * without calling the listener.
 */
package com.norsato.beautymain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five growing rings to choose a pen size; a tap checks the nearest one.
 */
public class AimingChooseView extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int checkPosition;
    private OnAimingChooseListener listener;

    public interface OnAimingChooseListener {
        void onAimingChosen(int position);
    }

    public AimingChooseView(Context context) {
        this(context, null);
    }

    public AimingChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline is one density unit wide, so the rings look equally thin on every screen
        // density.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setCheckPosition(int position) {
        // Clamps to 0..4, so any out-of-range value lands on the nearest end.
        checkPosition = Math.max(0, Math.min(COUNT - 1, position));
        invalidate();
    }

    public void setOnAimingChooseListener(OnAimingChooseListener listener) {
        this.listener = listener;
    }

    private float centerX(int i) {
        // Each ring is centred in its own fifth of the width; for a width of 500 the centres are
        // 50, 150, ..., 450.
        return getWidth() * (i + 0.5f) / COUNT;
    }

    private float radius(int i) {
        // The largest radius fits both half a slot and half the height, at 90%. Ring i gets
        // (i+2)/6 of it: for 500x80 the largest is min(50,40)*0.9=36, so the radii run 12, 18, 24,
        // 30, 36.
        float largest = Math.min(getWidth() / (COUNT * 2f), getHeight() / 2f) * 0.9f;
        return largest * (i + 2) / (COUNT + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < COUNT; i++) {
            boolean checked = i == checkPosition;
            paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(checked ? Color.parseColor("#a945fd") : Color.parseColor("#D8D8D8"));
            canvas.drawCircle(centerX(i), getHeight() / 2f, radius(i), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The width check avoids dividing by zero before layout.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // For example, x=260 on a width of 500 gives 2. x at or past the right edge gives 5,
            // which the clamp turns into 4.
            int position = (int) (event.getX() * COUNT / getWidth());
            setCheckPosition(position);
            if (listener != null) {
                listener.onAimingChosen(checkPosition);
            }
        }
        // Returning true on every event keeps the gesture, so ACTION_UP is delivered.
        return true;
    }
}
