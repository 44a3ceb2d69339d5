package com.meitu.library.device.info;

import android.os.Build;

/**
 * Stand-in for Meitu's device-info helper (proprietary, not available): translucent status bars exist
 * from Android 4.4 (API 19).
 */
public class DeviceUtils {

    public static boolean isTranslucentStatusSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
