package com.elrovio.camera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.time.Duration;

/**
 * Taps as a user does: later than the last tap by more than the screens' fast-click window. That
 * window is kept across tests while the clock starts again in each, so the clock is moved on past it.
 */
final class Taps {
    private static long lastTap;

    static void tap(View view) {
        long wait = Math.max(600, lastTap + 600 - SystemClock.elapsedRealtime());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        lastTap = SystemClock.elapsedRealtime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
