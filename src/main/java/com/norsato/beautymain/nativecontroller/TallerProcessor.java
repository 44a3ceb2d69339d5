package com.norsato.beautymain.nativecontroller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.meitu.core.types.NativeBitmap;

/**
 * "Taller": stretches horizontal bands of the editor's picture. Each band is given as shares of the
 * picture's height as it stands (top, bottom) and the share by which it grows; the bands are
 * stretched one after the other on the full-size picture.
 */
public class TallerProcessor extends NativeController {
    private volatile boolean cancelled;

    /** One band: its top and bottom (0-1 of the picture's height) and how much it grows (0.5: by half). */
    public static class TallerProcessorData {
        final float top;
        final float bottom;
        final float amount;

        public TallerProcessorData(float top, float bottom, float amount) {
            this.top = top;
            this.bottom = bottom;
            this.amount = amount;
        }
    }

    public synchronized void process(TallerProcessorData[] bands) {
        cancelled = false;
        NativeBitmap current = preview();
        if (current == null || bands == null) {
            return;
        }
        Bitmap picture = current.getImage();
        for (TallerProcessorData band : bands) {
            if (cancelled) {
                return;
            }
            picture = stretch(picture, band);
        }
        preview = NativeBitmap.createBitmap(picture);
        imageStackModels.add(new ImageStackModel("Taller"));
    }

    /** The band is drawn taller; what is above stays, what is below moves down. */
    static Bitmap stretch(Bitmap picture, TallerProcessorData band) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int top = Math.max(0, Math.min(height - 1, Math.round(band.top * height)));
        int bottom = Math.max(top + 1, Math.min(height, Math.round(band.bottom * height)));
        int extra = Math.round((bottom - top) * band.amount);
        if (extra <= 0) {
            return picture;
        }
        Bitmap result = Bitmap.createBitmap(width, height + extra, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(picture, new Rect(0, 0, width, top), new Rect(0, 0, width, top), paint);
        canvas.drawBitmap(picture, new Rect(0, top, width, bottom), new Rect(0, top, width, bottom + extra), paint);
        canvas.drawBitmap(picture, new Rect(0, bottom, width, height), new Rect(0, bottom + extra, width, height + extra), paint);
        return result;
    }

    /** The stretching under way stops between two bands. */
    public void cancel() {
        cancelled = true;
    }
}
