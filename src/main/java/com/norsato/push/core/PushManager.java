package com.norsato.push.core;

import android.content.Context;
import android.util.Log;

/** The push service's record of what the app showed; recorded locally (log tag "PushManager"). */
public class PushManager {

    /** The update notice was shown. */
    public static void onUpdateShown(Context context) {
        Log.i("PushManager", "update notice shown");
    }
}
