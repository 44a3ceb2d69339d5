/*
 * Draws the slider as usual, then writes the current progress in white over the thumb, but only
 * when progress is above zero and a thumb drawable is set.
 */
package com.norsato.beautymain.taller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The stretch slider: its value is written above its thumb while it is above 0. */
public class ThumbSeekBar extends SeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ThumbSeekBar(Context context) {
        this(context, null);
    }

    public ThumbSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getProgress() > 0 && getThumb() != null) {
            // The x offset mirrors how the thumb itself is placed: its bounds' centre, plus the
            // left padding, minus the thumb offset. The baseline y equals the text size, so the
            // digits sit in the top strip of the view.
            canvas.drawText(String.valueOf(getProgress()), getPaddingLeft() + getThumb().getBounds().centerX()
                    - getThumbOffset(), textPaint.getTextSize(), textPaint);
        }
    }
}
