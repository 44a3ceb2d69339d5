/*
 * On each broadcast it builds the daily reminder's texts and an intent to the splash screen whose
 * extras describe the notification. It then builds a notification that opens that intent and
 * clears itself when tapped. On Android O and later the channel is created first, which the
 * platform requires for the notification to appear. Every alarm reuses the same notification id,
 * so a new reminder replaces one still showing.
 */
package com.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.ui.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The home screen's daily alarm: it posts the reminder notification, whose click opens the launcher
 * with the extras that the launcher logs as a notification click.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String CHANNEL_ID = "daily_reminder";
    /**
     * Serves as both the notification id and the PendingIntent request code, so each alarm
     * replaces the previous reminder and refreshes its click intent.
     */
    public static final int NOTIFICATION_ID = 100;

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = context.getString(R.string.notification_daily_title);
        String des = context.getString(R.string.notification_daily_message);
        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TOP drops
        // activities above an existing splash. The time extra is the posting moment as "HH:mm"
        // (for example "08:30"), formatted with the US locale so the digits stay ASCII.
        Intent open = new Intent(context, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("from", "notify")
                .putExtra("time", new SimpleDateFormat("HH:mm", Locale.US).format(new Date()))
                .putExtra("id_notify", String.valueOf(NOTIFICATION_ID))
                .putExtra("title", title)
                .putExtra("des", des)
                .putExtra("country", Locale.getDefault().getCountry())
                .putExtra("language", Locale.getDefault().getLanguage());
        // FLAG_UPDATE_CURRENT puts this alarm's extras, such as the new time, into the existing
        // pending intent. FLAG_IMMUTABLE stops the holder from changing them.
        PendingIntent click = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every alarm; creating an existing channel again only updates its name and
            // leaves the user's settings as they are.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_daily_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(des)
                .setContentIntent(click)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
