/*
 * Measures a multi-line text with one Paint when built and draws it line by line in sticker space,
 * reporting the measured box as the sticker's size.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.AddTextProperties;

/**
 * A sticker that shows a text, one line per line of the text.
 */
public class TextSticker extends Sticker {
    public AddTextProperties addTextProperties;
    public int textColor;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String[] lines;
    public int width;
    public int height;

    public TextSticker(Context context, AddTextProperties addTextProperties) {
        super(new ColorDrawable(0));
        this.addTextProperties = addTextProperties;
        this.textColor = addTextProperties.textColor;
        paint.setTextSize(addTextProperties.textSize);
        paint.setColor(addTextProperties.textColor);
        // Null text counts as empty. split drops trailing empty lines, so "a\n" gives one line,
        // while "" still gives one empty line.
        lines = (addTextProperties.text == null ? "" : addTextProperties.text).split("\n");
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (String line : lines) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        // The floor of 1 keeps an empty text from giving a zero-size box, which would make
        // addSticker divide by zero.
        width = Math.max(width, 1);
        // Example: two lines with ascent -20 and descent 5 give ceil(25 * 2) = 50.
        height = Math.max(1, (int) Math.ceil((metrics.descent - metrics.ascent) * lines.length));
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        paint.setAlpha(alpha);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The first baseline at -ascent puts the top of the first line at y = 0. Each later line
        // moves down by descent - ascent, which matches the height measured above.
        float y = -metrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, 0, y, paint);
            y += metrics.descent - metrics.ascent;
        }
    }
}
