/*
 * Answers whether this app holds a permission, whether storage writing is still missing, and
 * whether the system asks for permissions at run time.
 */
package com.norsato.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/** Granted permissions. */
public class PermissionUtil {

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static boolean isStoragePermissionMissing(Context context) {
        return checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /** Permissions are asked for at run time (Android 6 and later). */
    public static boolean needsRequest() {
        // Below API 23 (M), permissions are granted at install, so nothing needs asking.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
