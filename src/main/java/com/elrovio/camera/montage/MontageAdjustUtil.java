package com.elrovio.camera.montage;

import android.content.Context;

import com.elrovio.camera.mvp.CameraState;

/**
 * The montage's adjust panel (face part sliders): whether it is on, and its one-time guide and
 * share offer.
 */
public class MontageAdjustUtil {

    private static final String PREFS = "montage_prefs";
    private static final String KEY_ADJUST_GUIDE = "show_adjust_guide";
    private static final String KEY_SHARE = "show_share";

    /** The adjust guide shows once. */
    public static boolean shouldShowGuide(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean show = prefs.getBoolean(KEY_ADJUST_GUIDE, true);
        if (show) {
            prefs.edit().putBoolean(KEY_ADJUST_GUIDE, false).apply();
        }
        return show;
    }

    /** Adjusting works on a montage material, outside of its processing. */
    public static boolean isEnabled(Context context) {
        return !CameraState.montageProcessing;
    }

    public static boolean isAdjustEnabled(Context context) {
        return isEnabled(context);
    }

    /** The montage share offer comes once after a montage photo. */
    public static boolean shouldShowShare(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean show = prefs.getBoolean(KEY_SHARE, true);
        if (show) {
            prefs.edit().putBoolean(KEY_SHARE, false).apply();
        }
        return show;
    }
}
