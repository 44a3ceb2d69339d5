package com.norsato.push;

import android.content.Context;

import com.meitu.library.util.Debug.Debug;

import app.common.prefs.AppPrefs;

/**
 * Moves the saved push token to the new one. The app's server, which would be told, is not here: the change is kept on the device.
 */
class SavePushTokenTask implements Runnable {

    private final BPMeituPushReceiver receiver;
    private final String name;
    private final Context context;
    private final String oldToken;
    private final String newToken;

    SavePushTokenTask(BPMeituPushReceiver receiver, String name, Context context, String oldToken, String newToken) {
        this.receiver = receiver;
        this.name = name;
        this.context = context;
        this.oldToken = oldToken;
        this.newToken = newToken;
    }

    @Override
    public void run() {
        Debug.h("MLog", name + ": no server, " + oldToken + " -> " + newToken + " kept on the device");
        AppPrefs.setSavedToken(context, newToken);
    }
}
