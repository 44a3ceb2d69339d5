package com.meitu.room.database;

import android.content.Context;

/**
 * Stand-in for Meitu's material-database helper under its obfuscated name (proprietary, not available):
 * b = look a material up by id in MaterialDatabase.
 */
public class b_2 {

    public static <T> T b(Context context, Class<T> type, int id) {
        return MaterialDatabase.getInstance(context).queryById(type, id);
    }
}
