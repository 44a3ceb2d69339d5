/*
 * Builds and posts a system notification for a NotificationBarPush and then reports that it was
 * shown. Title and content pass through encodeEmojiString, which swaps one hex code marker for its
 * character, and tapping opens PScheActivity with the push attached. The push's task id fixes the
 * notification id, so posting again with the same task id replaces the earlier notification.
 */
package com.norsato.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.norsato.statistics.StatisticsReporter;
import com.norsato.util.LanguageUtils;
import com.meitu.library.application.BaseApplication;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.PScheActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.io.Serializable;

/**
 * 系统推送通知类
 */
public class NotificationSender implements Serializable {

    public static final String CHANNEL_ID = "1";
    private static final long serialVersionUID = -5737624863215519775L;

    /**
     * 将emoji 的编码转为String
     *
     * @param content 编码字符串
     */
    private static String encodeEmojiString(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // Only the first #0X marker is handled, and it must be followed by exactly five hex
        // digits. Example: ab#0X00041cd gives prefix ab, digits 00041, code point 0x41 and result
        // abAcd.
        int unicodeIndex = content.indexOf("#0X");
        if (-1 == unicodeIndex) {
            return content;
        }
        try {
            String prefix = content.substring(0, unicodeIndex);
            String unicodeString = content.substring(unicodeIndex + 3, unicodeIndex + 8);
            String subfix = content.substring(unicodeIndex + 8);
            int codePoint = Integer.valueOf(unicodeString, 16);
            char[] chars = Character.toChars(codePoint);
            String newChar = new String(chars);
            return prefix + newChar + subfix;
        } catch (Exception e) {
            // Too few characters after the marker, non-hex digits or an invalid code point all end
            // here, and the whole text is replaced by the notification_content1 string, not just
            // the marker.
            return BaseApplication.getApplication().getString(R.string.notification_content1);
        }
    }

    /**
     * 上报push展示数据
     */
    private static void statisticsPushShow(Context context, String uri) {
        // Sends the outpushappr event with the push uri as value and the current language.
        String reportWho = "outpushappr";
        Bundle bundle = new Bundle();
        bundle.putString("event_key", "展示量");
        bundle.putString("event_value", uri);
        bundle.putString("language", LanguageUtils.getLanguage(context));
        StatisticsReporter.report(context, reportWho, bundle);
    }

    /**
     * Posts the push's notification, its emoji codes turned into emoji; a click opens PScheActivity with
     * the push. The display is reported.
     */
    public static void send(Context context, NotificationManager manager, NotificationBarPush push) {
        Intent intent = new Intent(context, PScheActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(NotificationBroadcastReceiver.EXTRA_PUSH_NOTIFICATION, push);
        // A null task id maps to 0. The hash is both request code and notification id, and with
        // FLAG_UPDATE_CURRENT a later push with the same task id refreshes the existing
        // PendingIntent's extras instead of adding a new one.
        int id = push.getTaskId() == null ? 0 : push.getTaskId().hashCode();
        PendingIntent click = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        // From Android O a notification must name a channel; creating a channel whose id already
        // exists does not add a second one, so this can run on every send.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(encodeEmojiString(push.getTitle()))
                .setContentText(encodeEmojiString(push.getContent()))
                .setContentIntent(click)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
        statisticsPushShow(context, push.getUri());
    }

}
