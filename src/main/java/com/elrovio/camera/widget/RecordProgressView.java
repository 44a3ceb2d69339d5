/*
 * Draws the recorded segments as a bar. Each length in milliseconds becomes its share of a
 * 60-second width, laid left to right with a one-dp gap after each segment. While paused,
 * markPaint fills the gap after the last segment. updateList and clear both end the pause, so
 * pause has to be called after the list it marks.
 */
package com.elrovio.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording's segments as a bar: each recorded piece (its length in milliseconds) takes its
 * share of the width, with a gap between pieces; while paused the end of the last piece is marked.
 */
public class RecordProgressView extends View {

    private static final long MAX_DURATION = 60_000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint();
    private final List<Long> segments = new ArrayList<>();
    private boolean paused;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF5E7D);
        markPaint.setColor(0xFFFFFFFF);
    }

    public void updateList(List<Long> list) {
        segments.clear();
        if (list != null) {
            segments.addAll(list);
        }
        paused = false;
        invalidate();
    }

    public void pause() {
        paused = true;
        invalidate();
    }

    public void clear() {
        segments.clear();
        paused = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = getResources().getDisplayMetrics().density;
        float left = 0;
        for (long duration : segments) {
            // Example with width 600 px, density 2 and segments [15000, 30000]: the rectangles
            // span 0–150 and 152–452, and left ends at 454. When paused, the mark spans 452–454.
            // The clamp limits only the drawn edge, so later segments still start past the width.
            float right = left + getWidth() * (float) duration / MAX_DURATION;
            canvas.drawRect(left, 0, Math.min(right, getWidth()), getHeight(), paint);
            left = right + gap;
        }
        if (paused && left > 0) {
            canvas.drawRect(left - gap, 0, left, getHeight(), markPaint);
        }
    }
}
