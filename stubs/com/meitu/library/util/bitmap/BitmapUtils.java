package com.meitu.library.util.bitmap;

import android.graphics.Bitmap;

/**
 * Stand-in for Meitu's bitmap helper (proprietary, not available): checks and recycles android Bitmaps.
 */
public class BitmapUtils {

    public static boolean isAvailable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
