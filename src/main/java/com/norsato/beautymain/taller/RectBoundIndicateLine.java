package com.norsato.beautymain.taller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A draggable line across the picture of the "taller" screen: drawn at offsetTop (in its parent's
 * coordinates) over the width of its bound rect, with a handle on the picture's right for the top
 * line and on its left for the bottom line.
 */
public class RectBoundIndicateLine extends View {
    private static final int TOUCH_HEIGHT_DIP = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect boundRect = new Rect();
    private LineListener sizeChangeListener;
    private int type;
    private int offsetTop;
    private int defaultTopOffset;

    /** The line's size changed: its touch area's height is the padding the picture keeps free. */
    public interface LineListener {
        void onLineSizeChanged(RectBoundIndicateLine line, int left, int top, int right, int bottom);
    }

    public RectBoundIndicateLine(Context context) {
        this(context, null);
    }

    public RectBoundIndicateLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setSizeChangeListener(LineListener listener) {
        sizeChangeListener = listener;
    }

    public void setBoundRect(int left, int top, int right, int bottom) {
        boundRect.set(left, top, right, bottom);
        invalidate();
    }

    public Rect getRect() {
        return boundRect;
    }

    /** The line's place: its centre is at offsetTop. */
    public void setOffsetTop(int offsetTop) {
        this.offsetTop = offsetTop;
        setTranslationY(offsetTop - getHeight() / 2f);
    }

    public int getOffsetTop() {
        return offsetTop;
    }

    public void setDefaultTopOffset(int defaultTopOffset) {
        this.defaultTopOffset = defaultTopOffset;
    }

    public int getDefaultTopOffset() {
        return defaultTopOffset;
    }

    /** As wide as its parent; its height is the touch area around the line (40 dp). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (TOUCH_HEIGHT_DIP * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setTranslationY(offsetTop - h / 2f);
        if (sizeChangeListener != null) {
            sizeChangeListener.onLineSizeChanged(this, 0, h, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        int left = boundRect.isEmpty() ? 0 : boundRect.left;
        int right = boundRect.isEmpty() ? getWidth() : boundRect.right;
        canvas.drawLine(left, y, right, y, paint);
        float radius = getHeight() / 4f;
        canvas.drawCircle(type == 1 ? right - radius : left + radius, y, radius, paint);
    }
}
