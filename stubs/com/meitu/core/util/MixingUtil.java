package com.meitu.core.util;

import android.graphics.Bitmap;

import com.meitu.core.types.NativeBitmap;

/**
 * Stand-in for Meitu's image mixing helper (proprietary, not available): alphaMix blends an effect image
 * over a base image by a strength from 0 to 1, pixel by pixel, in place on the base (the effect is scaled
 * to the base's size first).
 */
public class MixingUtil {

    public static void alphaMix(NativeBitmap base, NativeBitmap effect, float alpha) {
        if (base == null || effect == null || base.isRecycled() || effect.isRecycled()) {
            return;
        }
        Bitmap target = base.getImage();
        int w = target.getWidth();
        int h = target.getHeight();
        Bitmap over = effect.getImage();
        if (over.getWidth() != w || over.getHeight() != h) {
            over = Bitmap.createScaledBitmap(over, w, h, true);
        }
        float a = Math.max(0f, Math.min(1f, alpha));
        int[] dst = new int[w * h];
        int[] src = new int[w * h];
        target.getPixels(dst, 0, w, 0, 0, w, h);
        over.getPixels(src, 0, w, 0, 0, w, h);
        for (int i = 0; i < dst.length; i++) {
            int out = 0;
            for (int shift = 0; shift <= 24; shift += 8) {
                int d = (dst[i] >>> shift) & 0xff;
                int s = (src[i] >>> shift) & 0xff;
                out |= Math.round(d + (s - d) * a) << shift;
            }
            dst[i] = out;
        }
        target.setPixels(dst, 0, w, 0, 0, w, h);
    }
}
