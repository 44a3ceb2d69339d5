/*
 * Holds one framed bitmap and draws it scaled to fit the view, centred and keeping its aspect
 * ratio. drawFramed is a static helper that builds such a bitmap. setFramedBitmap only swaps the
 * reference and posts a redraw, so the view never recycles the bitmap.
 */
package com.norsato.puzzle.patchedworld;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame page's preview: the framed picture (see {@link #drawFramed}) fitted into the view.
 */
public class PatchedWorldView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap framed;

    public PatchedWorldView(Context context) {
        super(context);
    }

    public PatchedWorldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a framed picture. */
    public void setFramedBitmap(Bitmap bitmap) {
        framed = bitmap;
        postInvalidate();
    }

    /**
     * The picture inside a border of the colour: {@code border} of the shorter side on three
     * sides and {@code bottomBorder} below.
     */
    public static Bitmap drawFramed(Bitmap picture, float border, float bottomBorder, int color) {
        int side = Math.min(picture.getWidth(), picture.getHeight());
        // Borders are fractions of the shorter side. A 1000x800 picture with border 0.05 and
        // bottomBorder 0.2 gives an inset of 40 and a bottom of 160, so the result is 1080x1000.
        int inset = Math.round(side * border);
        int bottom = Math.round(side * bottomBorder);
        Bitmap result = Bitmap.createBitmap(picture.getWidth() + inset * 2, picture.getHeight() + inset + bottom,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(picture, inset, inset, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before layout or when there is no bitmap or it has been recycled.
        if (framed == null || framed.isRecycled() || getWidth() == 0) {
            return;
        }
        // The smaller ratio makes both sides fit. A 1080x1000 bitmap in a 540x800 view scales by
        // 0.5, then is centred with offsets of 0 and 150.
        float scale = Math.min((float) getWidth() / framed.getWidth(), (float) getHeight() / framed.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - framed.getWidth() * scale) / 2f, (getHeight() - framed.getHeight() * scale) / 2f);
        canvas.drawBitmap(framed, matrix, paint);
    }
}
