package com.meitu.crash.fingerprint;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Meitu's crash-reporting hook under its obfuscated name (proprietary, not available):
 * a = install it. Crashes are recorded locally: an uncaught exception is written to the log (tag
 * "CrashFingerprint") before the handler that was installed before runs.
 */
public class b_2 {

    public static void a(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof Recorder) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new Recorder(previous));
    }

    private static final class Recorder implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        Recorder(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e("CrashFingerprint", "uncaught in " + t.getName(), e);
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        }
    }
}
