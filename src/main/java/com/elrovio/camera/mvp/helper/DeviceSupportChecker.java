/*
 * Reports whether the device can run the heavier AR materials, by reading the OpenGL ES version
 * the activity manager reports.
 */
package com.elrovio.camera.mvp.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import com.meitu.library.application.BaseApplication;

/**
 * Whether the device runs the heavier AR materials: OpenGL ES 3.0 or newer.
 */
public class DeviceSupportChecker {

    public static boolean isSupported() {
        ActivityManager manager = (ActivityManager) BaseApplication.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = manager == null ? null : manager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x30000 is 3.0; a
        // missing manager or configuration counts as unsupported.
        return info != null && info.reqGlEsVersion >= 0x30000;
    }
}
