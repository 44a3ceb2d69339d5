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

    /** A page's sliders: titles, ranges (scale in percent, offsets in steps) and steps per model unit. */
    public static class MontageAdjustRange {
        public String firstTitle;
        public String secondTitle;
        public String thirdTitle;
        public int[] firstRange = {50, 150};
        public int[] secondRange = {-20, 20};
        public int[] thirdRange = {-20, 20};
        public int secondRatio = 100;
        public int thirdRatio = 100;
    }

    /** The face page scales in length and width; the other parts scale and move (eye and eyebrow sideways too). */
    public static MontageAdjustRange getAdjustRange(int pageType) {
        MontageAdjustRange range = new MontageAdjustRange();
        if (pageType == 2) {
            range.firstTitle = "Length";
            range.secondTitle = "Width";
            range.secondRange = new int[]{50, 150};
        } else {
            range.firstTitle = "Size";
            range.secondTitle = "Height";
            range.thirdTitle = "Distance";
        }
        return range;
    }
}
