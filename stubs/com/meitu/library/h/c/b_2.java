package com.meitu.library.h.c;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.meitu.library.util.device.DensityUtil;

/**
 * Stand-in for Meitu's screen helper under its obfuscated name (proprietary, not available): b = dp to
 * px, c = device model, d and j = screen height, k = screen width, n = the device shows a navigation bar,
 * o = a display twice as tall as it is wide. See com.meitu.library.util.device.DensityUtil.
 */
public class b_2 {

    public static int b(float dp) {
        return DensityUtil.dip2px(dp);
    }

    public static int b(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static String c() {
        return Build.MODEL;
    }

    public static int d(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int j() {
        return DensityUtil.getScreenHeight();
    }

    public static int k() {
        return DensityUtil.getScreenWidth();
    }

    public static boolean n() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static boolean o() {
        return DensityUtil.isFullScreen();
    }
}
