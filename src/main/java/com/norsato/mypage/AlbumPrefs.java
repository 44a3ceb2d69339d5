/*
 * Stores the album's grid column count and date grouping in a private SharedPreferences file. When
 * nothing has been saved yet, the defaults are 4 columns and grouping by day.
 */
package com.norsato.mypage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The album's kept grid and sort settings.
 */
public class AlbumPrefs {
    private static final String NAME = "album_prefs";
    private static final String KEY_COLUMN_COUNT = "column_count";
    private static final String KEY_SORT_TYPE = "sort_type";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setColumnCount(Context context, int count) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value from memory.
        sp(context).edit().putInt(KEY_COLUMN_COUNT, count).apply();
    }

    public static int getColumnCount(Context context) {
        return sp(context).getInt(KEY_COLUMN_COUNT, 4);
    }

    // 0 none, 1 by day, 2 by month, 3 by year.
    public static void setSortType(Context context, int type) {
        sp(context).edit().putInt(KEY_SORT_TYPE, type).apply();
    }

    public static int getSortType(Context context) {
        return sp(context).getInt(KEY_SORT_TYPE, 1);
    }
}
