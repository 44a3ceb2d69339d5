package com.meitu.library.common.res;

import android.graphics.drawable.Drawable;

import com.meitu.library.application.BaseApplication;

/**
 * Stand-in for Meitu's resource helper (proprietary, not available): reads the running application's
 * resources.
 */
public class ResourceUtils {

    public static Drawable getDrawable(int id) {
        return BaseApplication.getApplication().getResources().getDrawable(id);
    }
}
