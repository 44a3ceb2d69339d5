package com.google.firebase;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Firebase core app (outside code). It connects to nothing: initialisation is
 * recorded in the log (tag "FirebaseApp") and gives the one app instance.
 */
public final class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
            Log.i("FirebaseApp", "initializeApp " + context.getPackageName());
        }
        return instance;
    }
}
