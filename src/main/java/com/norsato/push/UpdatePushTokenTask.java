package com.norsato.push;

import android.content.Context;

import com.meitu.library.util.Debug.Debug;

/**
 * Would tell the app's server that the install's push token changed. There is no server here: it is only logged.
 */
class UpdatePushTokenTask implements Runnable {

    private final BPMeituPushReceiver receiver;
    private final String name;
    private final Context context;
    private final String oldToken;
    private final String newToken;

    UpdatePushTokenTask(BPMeituPushReceiver receiver, String name, Context context, String oldToken, String newToken) {
        this.receiver = receiver;
        this.name = name;
        this.context = context;
        this.oldToken = oldToken;
        this.newToken = newToken;
    }

    @Override
    public void run() {
        Debug.h("MLog", name + ": no server, " + oldToken + " -> " + newToken + " not sent");
    }
}
