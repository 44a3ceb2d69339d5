package com.norsato.util.common;

import android.os.SystemClock;

/** Drops a second tap that comes too soon after the last accepted one. */
public class ClickUtils {

    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime;

    /** True when this tap comes within the interval of the last accepted tap; else it is accepted. */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() { return isFastClick(DEFAULT_INTERVAL); }
    public static boolean isFastDoubleClick() { return isFastClick(DEFAULT_INTERVAL); }
}
