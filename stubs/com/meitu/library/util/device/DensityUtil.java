package com.meitu.library.util.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for Meitu's density and screen helper (proprietary, not available): converts dp with the
 * display density and reads the screen size from DisplayMetrics. The other DensityUtil stand-ins call
 * this one.
 */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getDisplayWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** A display at least twice as tall as it is wide (18:9 and longer). */
    public static boolean isFullScreen() {
        DisplayMetrics dm = metrics();
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide > 0 && Math.max(dm.widthPixels, dm.heightPixels) / (float) shortSide >= 2.0f;
    }

    public static boolean isFullScreenDevice() {
        return isFullScreen();
    }

    /** The device declares a display cutout. */
    public static boolean hasNotch() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id > 0 && !res.getString(id).isEmpty();
    }
}
