/*
 * Times an interval with the monotonic elapsedRealtime clock, which counts deep sleep and ignores
 * changes to the wall clock.
 */
package com.norsato.util;

import android.os.SystemClock;

/** Measures the time since it was started. */
public class TimeCounter {

    private final long start;

    private TimeCounter(long start) {
        this.start = start;
    }

    public static TimeCounter start() {
        return new TimeCounter(SystemClock.elapsedRealtime());
    }

    public long getElapsedMillis() {
        return SystemClock.elapsedRealtime() - start;
    }
}
