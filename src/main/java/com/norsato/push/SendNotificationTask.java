/*
 * Handles one incoming push. It converts it into the app's push model, reports its arrival to the
 * receiver with the push's link, and posts the notification through NotificationSender using the
 * system notification manager.
 */
package com.norsato.push;

import android.app.NotificationManager;
import android.content.Context;

import com.meitu.pushkit.sdk.info.PushInfo;

/**
 * A push that arrived: its arrival is reported and its notification posted.
 */
class SendNotificationTask implements Runnable {

    private final BPMeituPushReceiver receiver;
    private final String name;
    private final PushInfo pushInfo;
    private final Context context;

    SendNotificationTask(BPMeituPushReceiver receiver, String name, PushInfo pushInfo, Context context) {
        this.receiver = receiver;
        this.name = name;
        this.pushInfo = pushInfo;
        this.context = context;
    }

    @Override
    public void run() {
        NotificationBarPush push = PushInfoConverter.fromPushInfo(pushInfo);
        // The link is null when the push carried none, because the converter copies it as it
        // arrives.
        receiver.reportArrival(context, push.getUri());
        NotificationSender.send(context, (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE), push);
    }
}
