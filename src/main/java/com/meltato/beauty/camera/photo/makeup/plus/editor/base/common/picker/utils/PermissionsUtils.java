package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.picker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Storage permission for saving a picture.
 */
public class PermissionsUtils {
    /** The write request code that the base activity's permission result handles. */
    public static final int REQUEST_CODE_WRITE_STORAGE_PERMISSION = 0;

    /**
     * True when the picture may be written now. From Android 10 the app writes without the
     * permission; before, a missing grant is asked for and false is returned.
     */
    public static boolean checkWriteStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_STORAGE_PERMISSION);
        return false;
    }
}
