package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK core (outside code). It talks to no server: initialisation is
 * recorded in the log (tag "FacebookSdk").
 */
public final class FacebookSdk {

    public static final FacebookSdk INSTANCE = new FacebookSdk();

    /** Set by the feature-manager callback; read by nothing else here. */
    public static boolean ignoreAppSwitchToLoggedOut;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize " + context.getPackageName());
    }
}
