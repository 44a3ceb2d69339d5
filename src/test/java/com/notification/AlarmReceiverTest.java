/*
 * Delivers the daily alarm once and checks that the reminder it posts opens the splash, marked as
 * a notification click.
 */
package com.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void theDailyAlarmPostsAReminderThatOpensTheLauncherAsANotificationClick() {
        Application app = RuntimeEnvironment.getApplication();

        // The receiver is called directly, so no AlarmManager scheduling takes part in this test.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is looked up under the receiver's own NOTIFICATION_ID, so a different id
        // would make this null.
        Notification reminder = shadowOf(manager).getNotification(AlarmReceiver.NOTIFICATION_ID);
        Intent click = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), click.getComponent().getClassName());
        // from=notify is the extra that SplashActivityTest treats as a notification click when it
        // logs one.
        assertEquals("notify", click.getStringExtra("from"));
    }
}
