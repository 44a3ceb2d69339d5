package com.elrovio.camera.mvp;

import android.content.res.Resources;
import android.support.annotation.IntDef;
import android.util.DisplayMetrics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The camera's process-wide flags and the screen geometry that the camera and confirm screens
 * lay their previews out by.
 */
public class CameraState {

    /** Capture modes: photo, anime, video, movie. */
    @IntDef({0, 1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    public static boolean resetRequested;
    public static boolean needResetAr;
    public static boolean isMontageMode;
    public static boolean needsRefresh;
    public static boolean isCapturing;
    public static boolean montageProcessing;

    private static final int TOP_BAR_DP = 48;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    public static int getTopBarHeight() {
        return Math.round(TOP_BAR_DP * metrics().density);
    }

    public static int getDefaultRootHeight() {
        return getScreenHeight();
    }

    /** A full-screen preview starts under the status bar. */
    public static int getFullScreenTopMargin() {
        return getStatusBarHeight();
    }

    /** A 3:4 preview sits under the top bar, or higher when the screen is too short for both. */
    public static int getThreeFourTopMargin() {
        int previewHeight = metrics().widthPixels * 4 / 3;
        return Math.max(0, Math.min(getTopBarHeight(), getScreenHeight() - previewHeight));
    }

    /** A 1:1 preview is centred in the 3:4 area. */
    public static int getSquareTopMargin() {
        int width = metrics().widthPixels;
        return getThreeFourTopMargin() + (width * 4 / 3 - width) / 2;
    }
}
