package com.norsato.beautymain.taller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The band between the two lines while one is dragged: a light rectangle with a text. */
public class RectIndicateBlock extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicateRect = new RectF();
    private String indicateText = "";

    public RectIndicateBlock(Context context) {
        this(context, null);
    }

    public RectIndicateBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndicateText(String text) {
        indicateText = text == null ? "" : text;
        invalidate();
    }

    /** The band: its left and top (in the parent's coordinates), width and height. */
    public void setIndicateRect(int left, int top, int width, int height) {
        indicateRect.set(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0x33FFFFFF);
        canvas.drawRect(indicateRect, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(indicateText, indicateRect.centerX(), indicateRect.centerY(), paint);
    }
}
