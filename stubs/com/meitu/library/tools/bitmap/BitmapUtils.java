package com.meitu.library.tools.bitmap;

import android.graphics.Bitmap;

/**
 * Stand-in for Meitu's bitmap helper (proprietary, not available): see
 * com.meitu.library.util.bitmap.BitmapUtils.
 */
public class BitmapUtils {

    public static boolean isAvailable(Bitmap bitmap) {
        return com.meitu.library.util.bitmap.BitmapUtils.isAvailable(bitmap);
    }
}
