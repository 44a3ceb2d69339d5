package com.norsato.comic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose letters can carry an outline of another colour; a transparent outline draws
 * none.
 */
public class StrokeTextView extends TextView {
    private int outlineColor = Color.TRANSPARENT;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutlineTextColor(int color) {
        if (outlineColor != color) {
            outlineColor = color;
            invalidate();
        }
    }

    /** Letters over a picture get a dark outline (true), on a plain bar none. */
    public void setStroke(boolean stroke) {
        setOutlineTextColor(stroke ? 0x80000000 : Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Color.alpha(outlineColor) != 0 && getLayout() != null) {
            // The outline goes under the letters: the same layout, stroked in the outline colour.
            TextPaint paint = getPaint();
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            paint.setColor(outlineColor);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();
            paint.setStyle(style);
            paint.setStrokeWidth(width);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }
}
