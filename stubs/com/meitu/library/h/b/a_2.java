package com.meitu.library.h.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for Meitu's bitmap helper under its obfuscated name (proprietary, not available): b = the
 * width and height of the image file at a path (0, 0 when it can't be read), e = the bitmap is usable.
 */
public class a_2 {

    public static int[] b(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    public static boolean e(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }
}
