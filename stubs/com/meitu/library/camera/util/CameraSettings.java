package com.meitu.library.camera.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Meitu's camera settings (proprietary, not available): whether front-camera pictures are
 * mirrored, kept in SharedPreferences (on until turned off). e and isFrontCameraMirror read it, a writes it.
 */
public class CameraSettings {
    private static final String PREFS = "camera_settings";
    private static final String KEY_FRONT_MIRROR = "front_camera_mirror";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isFrontCameraMirror(Context context) {
        return prefs(context).getBoolean(KEY_FRONT_MIRROR, true);
    }

    public static boolean e(Context context) {
        return isFrontCameraMirror(context);
    }

    public static void a(Context context, boolean mirror) {
        prefs(context).edit().putBoolean(KEY_FRONT_MIRROR, mirror).apply();
    }
}
