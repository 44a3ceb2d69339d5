package com.norsato.push;

import android.net.Uri;
import android.text.TextUtils;

import com.meitu.pushkit.sdk.info.PushInfo;

/**
 * Turns the push service's message into the push that the app shows and opens.
 */
class PushInfoConverter {

    static NotificationBarPush fromPushInfo(PushInfo pushInfo) {
        NotificationBarPush push = new NotificationBarPush();
        push.setTaskId(pushInfo.id);
        push.setTitle(pushInfo.title);
        push.setContent(pushInfo.desc);
        push.setUri(pushInfo.uri);
        if (!TextUtils.isEmpty(pushInfo.uri)) {
            push.setUrl(Uri.parse(pushInfo.uri).getQueryParameter("url"));
        }
        push.setPushType(0);
        return push;
    }
}
