/*
 * Reads and writes ints in a private preferences file named by table. putInt applies
 * asynchronously, yet getInt sees the new value at once.
 */
package com.norsato.util.common;

import android.content.Context;

/** Values in a named preferences file. */
public class PrefsUtil {

    public static int getInt(Context context, String table, String key, int defValue) {
        return context.getSharedPreferences(table, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String table, String key, int value) {
        context.getSharedPreferences(table, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
