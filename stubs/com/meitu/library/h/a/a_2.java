package com.meitu.library.h.a;

import android.app.Application;
import android.content.pm.PackageManager;

import com.meitu.library.application.BaseApplication;

/**
 * Stand-in for Meitu's app-info helper under its obfuscated name (proprietary, not available): c = the
 * running application's version name.
 */
public class a_2 {

    public static String c() {
        Application app = BaseApplication.getApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
