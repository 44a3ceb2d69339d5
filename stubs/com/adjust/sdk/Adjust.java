package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for the Adjust attribution SDK (outside code, not served here). Nothing is sent
 * anywhere: each tracked event is recorded locally, as a log line under the tag "Adjust".
 */
public class Adjust {

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event " + event.eventToken);
    }
}
