package com.norsato.statistics;

import android.content.Context;

/** Counts how often a thing happens ("camera save", "project save"). */
public class StatisticsCounter {

    public static void count(Context context, String name) {
        android.content.SharedPreferences sp = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
        int count = sp.getInt("count_" + name, 0) + 1;
        sp.edit().putInt("count_" + name, count).apply();
        Analytics.record("count", Analytics.bundle(name, String.valueOf(count)));
    }
}
