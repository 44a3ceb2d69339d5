/*
 * Hands out one shared Handler on the main looper, so posted work runs on the main thread.
 */
package com.norsato.util;

import android.os.Handler;
import android.os.Looper;

/** The handler of the main thread. */
public class MainHandler {

    private static Handler handler;

    public static synchronized Handler get() {
        // Synchronized creation yields one handler; it is rebuilt when it isn't bound to the
        // current main looper.
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler getHandler() {
        return get();
    }

    public static void post(Runnable runnable) {
        get().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        get().postDelayed(runnable, delayMillis);
    }
}
