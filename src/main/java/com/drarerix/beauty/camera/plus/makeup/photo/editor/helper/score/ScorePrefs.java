/*
 * Reads and writes a single int in a private preferences file; a count never written reads as 0,
 * and the write is applied asynchronously.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.helper.score;

import android.content.Context;

/** How many times the rating dialog has been shown. */
public class ScorePrefs {

    private static final String FILE = "score_prefs";
    private static final String KEY_SHOW_COUNT = "show_count";

    public static int getShowCount(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(KEY_SHOW_COUNT, 0);
    }

    public static void setShowCount(Context context, int count) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(KEY_SHOW_COUNT, count).apply();
    }
}
