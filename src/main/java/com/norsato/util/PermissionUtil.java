package com.norsato.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/** Granted permissions. */
public class PermissionUtil {

    public static boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isStoragePermissionMissing(Context context) {
        return !checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
