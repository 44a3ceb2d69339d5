package com.meitu.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.meitu.core.types.NativeBitmap;

/**
 * Stand-in for Meitu's image mixing helper (proprietary, not available): alphaMix blends an effect image
 * over a base image by a strength from 0 to 1, in place on the base (scaled to its size).
 */
public class MixingUtil {

    public static void alphaMix(NativeBitmap base, NativeBitmap effect, float alpha) {
        if (base == null || effect == null || base.isRecycled() || effect.isRecycled()) {
            return;
        }
        Bitmap target = base.getImage();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        new Canvas(target).drawBitmap(effect.getImage(), null,
                new Rect(0, 0, target.getWidth(), target.getHeight()), paint);
    }
}
