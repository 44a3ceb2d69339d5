package com.facebook.appevents.codeless.internal;

import android.util.Log;

/**
 * Stand-in for the Facebook SDK class of this name (outside code), in the one form the app calls:
 * a debug message, written to the log (tag "UnityReflection").
 */
public final class UnityReflection {

    private UnityReflection() {
    }

    public static void d(String message) {
        Log.d("UnityReflection", message);
    }
}
