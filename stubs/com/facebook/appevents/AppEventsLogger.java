package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for Facebook App Events (outside code). Nothing is sent: each activation is recorded in
 * the log (tag "AppEventsLogger").
 */
public final class AppEventsLogger {

    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
