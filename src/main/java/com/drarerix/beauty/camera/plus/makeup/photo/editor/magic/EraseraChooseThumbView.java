/*
 * Draws five dots of growing size in a row, with the checked one in purple, and turns a touch into
 * a size. Down and move report the finger's place as 0..1 between the first and last dot centres.
 * Release snaps that value to the nearest dot, checks it and reports it, and any other touch
 * action only ends the drag. setPosition clamps and redraws, so the checked dot can also be set
 * from outside.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.magic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The magic brush eraser's size row: five dots; a drag previews sizes between them (0..1), the
 * release checks the nearest dot.
 */
public class EraseraChooseThumbView extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position;
    private OnCheckedPositionListener listener;

    public interface OnCheckedPositionListener {
        /** A drag: the size under the finger, 0..1. */
        void onSizeChanged(float size);

        void onPositionChecked(int position);

        void onStop();
    }

    public EraseraChooseThumbView(Context context) {
        this(context, null);
    }

    public EraseraChooseThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int position) {
        // Clamps to 0..4, so -3 checks the first dot and 9 checks the last.
        this.position = Math.max(0, Math.min(COUNT - 1, position));
        invalidate();
    }

    public void setOnCheckedPositionListener(OnCheckedPositionListener listener) {
        this.listener = listener;
    }

    private float centerX(int i) {
        // Dot i sits in the middle of its fifth of the width: at width 500 the centres are 50,
        // 150, 250, 350 and 450.
        return getWidth() * (i + 0.5f) / COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At 500 by 80, largest is min(50, 40) * 0.9 = 36, and the radii run 36 * (i + 2) / 6,
        // from 12 up to 36.
        float largest = Math.min(getWidth() / (COUNT * 2f), getHeight() / 2f) * 0.9f;
        for (int i = 0; i < COUNT; i++) {
            paint.setColor(i == position ? Color.parseColor("#a945fd") : Color.parseColor("#D8D8D8"));
            canvas.drawCircle(centerX(i), getHeight() / 2f, largest * (i + 2) / (COUNT + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a width every centre is 0 and the size would divide by zero, so the touch goes
        // unclaimed.
        if (getWidth() == 0) {
            return false;
        }
        float size = Math.max(0f, Math.min(1f, (event.getX() - centerX(0)) / (centerX(COUNT - 1) - centerX(0))));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onSizeChanged(size);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // At width 500 a release at x 300 gives size 0.625, and round(2.5) checks dot 3.
                setPosition(Math.round(size * (COUNT - 1)));
                if (listener != null) {
                    listener.onPositionChecked(position);
                    listener.onStop();
                }
                return true;
            default:
                if (listener != null) {
                    listener.onStop();
                }
                return true;
        }
    }
}
