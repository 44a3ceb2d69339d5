/*
 * Handles the local ten-day reminder broadcast. It records which date push type fired, rotates
 * through three reminder texts using a stage counter kept in AppPrefs, and posts the result
 * through NotificationSender. Other actions are ignored, and any exception while handling is
 * caught and handed to Debug.c instead of leaving onReceive.
 */
package com.norsato.push;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import app.common.prefs.AppPrefs;

/**
 * 系统 本地广播
 */
@SuppressLint("SimpleDateFormat")
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * 10天本地广播
     */
    public static final String ACTION_TEN_DAYS_PUSH = "com.drarerix.beauty.camera.plus.makeup.photo.editor.TenDaysPushNotification";

    public static final int DATE_PUSH_TYPE_1 = 1;
    public static final int DATE_PUSH_TYPE_2 = 2;

    public static final String EXTRA_DATE_PUSH = "DATE_PUSH";
    public static final String EXTRA_PUSH_NOTIFICATION = "PUSH_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (ACTION_TEN_DAYS_PUSH.equals(action)) {
                handleTenDaysPush(context, intent);
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    private void handleTenDaysPush(Context context, Intent intent) {
        NotificationBarPush notificationBarPush = new NotificationBarPush();

        // A missing extra reads as 0, and any value other than 1 or 2 leaves the stored push type
        // as it was.
        int type = intent.getIntExtra(EXTRA_DATE_PUSH, 0);
        if (type == DATE_PUSH_TYPE_1) {
            AppPrefs.setDatePushType(context, DATE_PUSH_TYPE_1);
        } else if (type == DATE_PUSH_TYPE_2) {
            AppPrefs.setDatePushType(context, DATE_PUSH_TYPE_2);
        }
        int stage = AppPrefs.getDatePushStage(context);
        int id;
        // Stage advances 0, 1, 2, back to 0: each step reads the text for the current stage and
        // saves the next one. A stored stage outside 0 and 1 also takes the third text and resets
        // to 0.
        if (stage == 0) {
            id = R.string.notification_content1;
            AppPrefs.setDatePushStage(context, 1);
        } else if (stage == 1) {
            id = R.string.notification_content2;
            AppPrefs.setDatePushStage(context, 2);
        } else {
            id = R.string.notification_content3;
            AppPrefs.setDatePushStage(context, 0);
        }
        // The stage becomes the task id, whose hash NotificationSender uses as the notification
        // id, so a reminder replaces only an earlier one posted at the same stage.
        notificationBarPush.setTaskId(stage + "");
        notificationBarPush.setTitle(context.getString(R.string.app_name));
        notificationBarPush.setUri("norsato://");
        notificationBarPush.setContent(context.getString(id));
        notificationBarPush.setPushType(1);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationSender.send(context, notificationManager, notificationBarPush);
    }
}
