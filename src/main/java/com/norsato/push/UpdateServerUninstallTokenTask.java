package com.norsato.push;

import android.content.Context;

import com.meitu.library.util.Debug.Debug;

/**
 * Would give the app's server the push service's token, by which it learns of an uninstall. There is no server here: it is only logged.
 */
class UpdateServerUninstallTokenTask implements Runnable {

    private final BPMeituPushReceiver receiver;
    private final String name;
    private final Context context;
    private final String pushToken;

    UpdateServerUninstallTokenTask(BPMeituPushReceiver receiver, String name, Context context, String pushToken) {
        this.receiver = receiver;
        this.name = name;
        this.context = context;
        this.pushToken = pushToken;
    }

    @Override
    public void run() {
        Debug.h("MLog", name + ": no server, token " + pushToken + " not sent");
    }
}
