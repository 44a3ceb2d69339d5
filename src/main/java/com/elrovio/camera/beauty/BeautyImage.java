package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

/** A finished picture handed between the editors, the confirm screens and the share page. */
public class BeautyImage {

    private final Bitmap bitmap;

    private BeautyImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Null for no picture. */
    public static BeautyImage of(Bitmap bitmap) {
        return bitmap == null ? null : new BeautyImage(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
