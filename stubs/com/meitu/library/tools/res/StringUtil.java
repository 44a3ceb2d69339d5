package com.meitu.library.tools.res;

import com.meitu.library.application.BaseApplication;

/**
 * Stand-in for Meitu's string resource helper (proprietary, not available): reads the running
 * application's resources.
 */
public class StringUtil {

    public static String getString(int id) {
        return BaseApplication.getApplication().getString(id);
    }
}
