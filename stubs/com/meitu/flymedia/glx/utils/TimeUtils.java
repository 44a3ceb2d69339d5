package com.meitu.flymedia.glx.utils;

/**
 * Stand-in for Meitu's media time helper (proprietary, not available): the wall-clock time in ms.
 */
public class TimeUtils {

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
