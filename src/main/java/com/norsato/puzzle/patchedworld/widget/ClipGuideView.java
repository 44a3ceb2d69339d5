/*
 * Draws a TextView's own text, then a white outline of the clip rect on top of it. The rect is
 * empty at first, so only the text appears until setClipRect is called.
 */
package com.norsato.puzzle.patchedworld.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The collage's clip guide: a frame drawn around the clip rect, over the mask, with its words.
 */
public class ClipGuideView extends TextView {

    private final Rect clipRect = new Rect();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipGuideView(Context context) {
        this(context, null);
    }

    public ClipGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        // A 2 dp line: at density 2.5 the stroke is 5 px wide.
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setClipRect(Rect rect) {
        // Copies the rect's coordinates, so later changes to the caller's Rect have no effect
        // until the next call.
        clipRect.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the frame lies over it.
        super.onDraw(canvas);
        if (!clipRect.isEmpty()) {
            canvas.drawRect(clipRect, framePaint);
        }
    }
}
