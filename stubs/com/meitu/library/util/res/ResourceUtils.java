package com.meitu.library.util.res;

import android.graphics.drawable.Drawable;

import com.meitu.library.application.BaseApplication;

/**
 * Stand-in for Meitu's resource helper (proprietary, not available): reads the running application's
 * resources.
 */
public class ResourceUtils {

    public static int getColor(int id) {
        return BaseApplication.getApplication().getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return BaseApplication.getApplication().getResources().getDrawable(id);
    }

    public static String getString(int id) {
        return BaseApplication.getApplication().getString(id);
    }
}
