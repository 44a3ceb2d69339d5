/*
 * Receives push SDK callbacks and turns them into app work. Arriving pushes go to a
 * SendNotificationTask, clicked pushes open PScheActivity with both the converted
 * NotificationBarPush and the raw PushInfo, and new tokens are compared with those kept in
 * AppPrefs to decide which upload tasks to submit to TaskExecutor. Each submitted task receives
 * this receiver, and reportArrival sends the arrival statistics event.
 */
package com.norsato.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.norsato.statistics.StatisticsReporter;
import com.norsato.util.LanguageUtils;
import com.norsato.util.TaskExecutor;
import com.meitu.library.util.Debug.Debug;
import com.meitu.pushkit.sdk.MeituPushReceiver;
import com.meitu.pushkit.sdk.info.PushChannel;
import com.meitu.pushkit.sdk.info.PushInfo;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.PScheActivity;

import app.common.prefs.AppPrefs;

/**
 * 消息推送的消息接收类
 */

public class BPMeituPushReceiver extends MeituPushReceiver {

    public static final String PUSH_INFO_KEY = "PUSH_INFO";
    private static final String TAG = "BPMeituPushReceiver";

    @Override
    protected void onClickedPush(Context context, PushInfo pushInfo, PushChannel pushChannel) {
        NotificationBarPush notificationBarPush = PushInfoConverter.fromPushInfo(pushInfo);
        Intent splashIntent = new Intent(context, PScheActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context such as this
        // receiver's; SINGLE_TOP lets an instance already on top take the intent instead of
        // stacking a new one.
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        splashIntent.putExtra(NotificationBroadcastReceiver.EXTRA_PUSH_NOTIFICATION, notificationBarPush);
        splashIntent.putExtra(PUSH_INFO_KEY, pushInfo);
        context.startActivity(splashIntent);
    }

    @Override
    protected void onPush(Context context, PushInfo pushInfo, PushChannel channel) {
        handlePush(context, pushInfo, channel);
    }

    @Override
    protected void onReceiveToken(Context context, String pushToken, PushChannel pushChannel) {
        Debug.h("MLog", "onReceiveToken");
        // 健壮性判断，当token为空的情况下。不进行token的上传
        if (TextUtils.isEmpty(pushToken)) {
            return;
        }

        // 判断是否时FCM类型的token
        if (pushChannel == PushChannel.FCM) {
            // Firebase 的卸载回调token需要上传到服务
            TaskExecutor.submit(
                    new UpdateServerUninstallTokenTask(this, "UpdateServerUninstallToken", context, pushToken));
        }

        // A token stored under getPushToken triggers an update task with the old and new values;
        // when none is stored nothing is sent at this step.
        String oldInstallToken = AppPrefs.getPushToken(context);
        if (!TextUtils.isEmpty(oldInstallToken)) {
            TaskExecutor.submit(new UpdatePushTokenTask(this, "UpdatePushTokenTask", context, oldInstallToken, pushToken));
        }

        // 已保存的token与新token不同时上传更新，未保存时直接保存
        String oldVersionToken = AppPrefs.getSavedToken(context);
        // Outcomes: saved empty gives the new token stored locally with no upload; saved a and new
        // b gives a SavePushTokenTask with both and no pref write here; saved equal to new does
        // nothing.
        if (!TextUtils.isEmpty(oldVersionToken) && !pushToken.equals(oldVersionToken)) {
            TaskExecutor.submit(new SavePushTokenTask(this, "SavePushTokenTask", context, oldVersionToken, pushToken));
        } else {
            if (TextUtils.isEmpty(oldVersionToken)) {
                AppPrefs.setSavedToken(context, pushToken);
            }
        }

    }

    private void handlePush(Context context, final PushInfo pushInfo, PushChannel channel) {
        Debug.h("MLog", "onPush :" + pushInfo);
        TaskExecutor.submit(new SendNotificationTask(this, "SendNotificationTask", pushInfo, context));
    }


    /**
     * Sends the outpusharrival event whose value is the push uri, tagged with the current
     * language, then logs the same bundle.
     */
    final void reportArrival(Context context, String uri) {
        String reportWho = "outpusharrival";
        Bundle bundle = new Bundle();
        bundle.putString("event_key", "到达量");
        bundle.putString("event_value", uri);
        bundle.putString("language", LanguageUtils.getLanguage(context));
        StatisticsReporter.report(context, reportWho, bundle);
        Log.d("MTFirebaseAnalytics", "outpusharrival" + ":" + bundle);
    }


}
