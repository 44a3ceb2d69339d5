package com.norsato.puzzle.patchedworld.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

/**
 * The collage's clip guide mask: dims the screen around the clip rect and leaves the rect clear.
 * It draws nothing until a rect is set.
 */
public class ClipMaskView extends View {

    private static final int MASK_COLOR = 0x99000000;
    private final Rect clipRect = new Rect();

    public ClipMaskView(Context context) {
        super(context);
    }

    public ClipMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClipRect(Rect rect) {
        clipRect.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clipRect.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
        canvas.drawColor(MASK_COLOR);
        canvas.restore();
    }
}
