package com.meitu.core.types;

import android.graphics.Bitmap;

/**
 * Stand-in for Meitu's native image (proprietary, not available): here it wraps an android Bitmap, so
 * creating, copying and reading it do the real thing on that Bitmap.
 */
public class NativeBitmap {
    private final Bitmap image;

    private NativeBitmap(Bitmap image) {
        this.image = image;
    }

    /** A new native image holding a copy of the bitmap. */
    public static NativeBitmap createBitmap(Bitmap bitmap) {
        return new NativeBitmap(bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    /** The wrapped (mutable) android Bitmap. */
    public Bitmap getImage() {
        return image;
    }

    /** The image in the engine's pixel order (BGRX); the stand-in's pixels are the android Bitmap's. */
    public Bitmap getBitmapBGRX() {
        return image;
    }

    public int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public int getHeight() {
        return image == null ? 0 : image.getHeight();
    }

    public boolean isRecycled() {
        return image == null || image.isRecycled();
    }
}
