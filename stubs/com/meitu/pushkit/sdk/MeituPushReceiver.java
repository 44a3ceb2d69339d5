package com.meitu.pushkit.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meitu.pushkit.sdk.info.PushChannel;
import com.meitu.pushkit.sdk.info.PushInfo;

/**
 * Stand-in for Meitu's push receiver (proprietary, not available): there is no push service, so no push
 * or token arrives; a broadcast that reaches it is recorded in the log (tag "MeituPush").
 */
public abstract class MeituPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeituPush", "received " + intent);
    }

    protected void onClickedPush(Context context, PushInfo pushInfo, PushChannel channel) {
    }

    protected void onPush(Context context, PushInfo pushInfo, PushChannel channel) {
    }

    protected void onReceiveToken(Context context, String token, PushChannel channel) {
    }
}
