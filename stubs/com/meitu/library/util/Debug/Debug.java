package com.meitu.library.util.Debug;

import android.util.Log;

/**
 * Stand-in for Meitu's logging helper (proprietary, not available): writes to android.util.Log under the
 * given tag, or the tag "Debug".
 */
public class Debug {
    private static final String TAG = "Debug";

    public static void b(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void b(Throwable e) {
        Log.d(TAG, "", e);
    }

    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void b(String tag, Throwable e) {
        Log.d(tag, "", e);
    }

    public static void c(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void c(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void h(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void h(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void printError(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void printException(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void printStackTrace(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void printThrowable(Throwable e) {
        Log.e(TAG, "", e);
    }
}
