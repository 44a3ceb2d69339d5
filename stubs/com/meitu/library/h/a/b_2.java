package com.meitu.library.h.a;

import android.graphics.drawable.Drawable;

import com.meitu.library.application.BaseApplication;

/**
 * Stand-in for Meitu's resource helper under its obfuscated name (proprietary, not available): reads
 * the running application's resources (c colour, d dimension, e drawable, h string).
 */
public class b_2 {

    public static int c(int id) {
        return BaseApplication.getApplication().getResources().getColor(id);
    }

    public static float d(int id) {
        return BaseApplication.getApplication().getResources().getDimension(id);
    }

    public static Drawable e(int id) {
        return BaseApplication.getApplication().getResources().getDrawable(id);
    }

    public static String h(int id) {
        return BaseApplication.getApplication().getString(id);
    }
}
