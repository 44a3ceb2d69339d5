package com.elrovio.camera.montage;

import android.content.Context;

/**
 * Whether the montage entry's guide is still to be shown (until the entry is first used).
 */
public class MontageGuidePrefs {

    private static final String PREFS = "montage_prefs";
    private static final String KEY_GUIDE = "show_entry_guide";

    public static boolean shouldShowGuide(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_GUIDE, true);
    }

    public static void setShowGuide(Context context, boolean show) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_GUIDE, show).apply();
    }
}
