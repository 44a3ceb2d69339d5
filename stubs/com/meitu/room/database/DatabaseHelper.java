package com.meitu.room.database;

import android.content.Context;

/**
 * Stand-in for Meitu's material-database helper (proprietary, not available): looks a material up by
 * id in MaterialDatabase.
 */
public class DatabaseHelper {

    public static <T> T queryById(Context context, Class<T> type, int id) {
        return MaterialDatabase.getInstance(context).queryById(type, id);
    }
}
