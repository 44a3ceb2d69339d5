package com.meitu.room.database;

import android.content.Context;

/**
 * Stand-in for Meitu's material database (proprietary, not available): nothing in this build downloads
 * or stores materials (filters, AR stickers), so it holds none.
 */
public class MaterialDatabase {
    private static MaterialDatabase instance;

    public static synchronized MaterialDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new MaterialDatabase();
        }
        return instance;
    }

    public int getCount() {
        return 0;
    }

    /** The stored material of this type and id: none, see above. */
    <T> T queryById(Class<T> type, int id) {
        return null;
    }
}
