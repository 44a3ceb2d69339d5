/*
 * Answers whether a package is installed and whether its version code reaches a threshold. Both
 * checks share one lookup, which turns a missing package into null.
 */
package com.norsato.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Whether another app is installed, and in which version. */
public class AppInstallUtil {

    private static PackageInfo info(Context context, String packageName) {
        try {
            // Flag 0 asks for the basic package info only.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed gives null instead of an exception.
            return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return info(context, packageName) != null;
    }

    public static boolean isVersionAtLeast(Context context, String packageName, int versionCode) {
        PackageInfo info = info(context, packageName);
        // A missing app is never "at least" any version. Installed code 120 against a threshold of
        // 120 gives true, and against 121 gives false.
        return info != null && info.versionCode >= versionCode;
    }
}
