package com.drarerix.beauty.camera.plus.makeup.photo.editor.magic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The eraser's size picker: five dots from small to large along a line. Dragging previews a size,
 * lifting the finger picks the nearest dot.
 */
public class EraseraChooseThumbView extends View {

    public interface OnCheckedPositionListener {
        /** The size under the finger while dragging, from 0 to 1. */
        void onSizeChanged(float size);

        void onPositionChecked(int position);

        void onStop();
    }

    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCheckedPositionListener listener;
    private int position;

    public EraseraChooseThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedPositionListener(OnCheckedPositionListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = Math.max(0, Math.min(COUNT - 1, position));
        invalidate();
    }

    private float fraction(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width <= 0 ? 0 : Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / width));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float size = fraction(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onSizeChanged(size);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPosition(Math.round(size * (COUNT - 1)));
                if (listener != null) {
                    listener.onPositionChecked(position);
                    listener.onStop();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStop();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(getHeight() / 2f, width / (COUNT * 2f));
        for (int i = 0; i < COUNT; i++) {
            paint.setColor(i == position ? Color.WHITE : Color.LTGRAY);
            float cx = left + width * i / (COUNT - 1);
            canvas.drawCircle(cx, cy, maxRadius * (i + 1) / COUNT, paint);
        }
    }
}
