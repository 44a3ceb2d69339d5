package com.meitu.library.util.res;

import com.meitu.library.application.BaseApplication;

/**
 * Stand-in for Meitu's string resource helper (proprietary, not available): reads the running
 * application's resources.
 */
public class StringResUtils {

    public static String getString(int id) {
        return BaseApplication.getApplication().getString(id);
    }
}
