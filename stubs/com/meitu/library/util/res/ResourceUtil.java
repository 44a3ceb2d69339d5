package com.meitu.library.util.res;

import com.meitu.library.application.BaseApplication;

/**
 * Stand-in for Meitu's resource helper (proprietary, not available): reads the running application's
 * resources.
 */
public class ResourceUtil {

    public static String getString(int id) {
        return BaseApplication.getApplication().getString(id);
    }

    public static int getColor(int id) {
        return BaseApplication.getApplication().getResources().getColor(id);
    }
}
