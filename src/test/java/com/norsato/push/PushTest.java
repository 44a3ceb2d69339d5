/*
 * Checks how push messages and the local reminder become notifications, and how a click goes
 * through the link screen (PScheActivity) to the splash. Each test calls a receiver directly with
 * the application context. It then reads the result from the notification manager's shadow, the
 * queue of started activities or the saved token. Some receiver work may finish after the call
 * returns, so two tests poll for up to five seconds before asserting. The click tests also build
 * PScheActivity from the captured intent to follow the route one more step.
 */
package com.norsato.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.PScheActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.start.SplashActivity;
import com.meitu.pushkit.sdk.info.PushChannel;
import com.meitu.pushkit.sdk.info.PushInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.common.prefs.AppPrefs;
import testing.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Runs before every test, so whatever ClickGuard holds from one test's clicks is reset before
     * the next.
     */
    @Before
    public void clearStatics() {
        ClickGuard.clear();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private static PushInfo push() {
        PushInfo info = new PushInfo();
        info.id = "t1";
        info.title = "New filters #0X1F600";
        info.desc = "Try them";
        info.uri = "norsato://webview?url=https%3A%2F%2Fexample.org%2Fsale";
        return info;
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushPostsANotificationThatOpensTheLinkScreen() throws Exception {
        // Delivers the message as if it arrived over the FCM channel; the notification may be
        // posted after this call returns.
        new BPMeituPushReceiver().onPush(app, push(), PushChannel.FCM);

        List<Notification> posted = shadowOf(manager()).getAllNotifications();
        // Re-reads the posted notifications every 20 ms until one appears or five seconds pass; if
        // none appears, posted.get(0) below throws and the test fails.
        for (long end = System.currentTimeMillis() + 5000; posted.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            posted = shadowOf(manager()).getAllNotifications();
        }
        Notification notification = posted.get(0);
        // The posted title is not the pushed one: the receiver replaces the "#0X…" sequence with
        // the character spelled here as a surrogate pair.
        assertEquals("New filters \uD83D\uDE00", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try them", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent must target the link screen and carry the whole push as a
        // serializable NotificationBarPush whose task id is the push id.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PScheActivity.class.getName(), click.getComponent().getClassName());
        assertEquals("t1", ((NotificationBarPush) click.getSerializableExtra("PUSH_NOTIFICATION")).getTaskId());
    }

    @Test
    public void theLocalReminderTakesItsThreeTextsInTurn() {
        // The same intent is delivered four times, so the fourth delivery shows whether the texts
        // wrap around after the third.
        Intent reminder = new Intent(NotificationBroadcastReceiver.ACTION_TEN_DAYS_PUSH);
        NotificationBroadcastReceiver receiver = new NotificationBroadcastReceiver();
        int[] texts = {R.string.notification_content1, R.string.notification_content2, R.string.notification_content3,
                R.string.notification_content1};

        for (int i = 0; i < texts.length; i++) {
            receiver.onReceive(app, reminder);
            // Each delivery is looked up under id String.valueOf(i % 3).hashCode(), so the ids
            // cycle over the hashes of "0", "1" and "2". For example, i=3 gives "0".hashCode() =
            // 48 again, and expects content1 once more.
            Notification posted = shadowOf(manager()).getNotification(String.valueOf(i % 3).hashCode());
            assertEquals(app.getString(texts[i]), posted.extras.getString(Notification.EXTRA_TEXT));
        }
    }

    @Test
    public void aClickOpensTheLinkScreenWhichOpensTheSplashWithThePush() {
        // A click starts PScheActivity at once from the application context, not a notification.
        new BPMeituPushReceiver().onClickedPush(app, push(), PushChannel.FCM);
        Intent toLinks = shadowOf(app).getNextStartedActivity();
        assertEquals(PScheActivity.class.getName(), toLinks.getComponent().getClassName());

        // setup() runs the full create-start-resume lifecycle, in which the link screen is
        // expected to forward straight to the splash.
        PScheActivity links = Robolectric.buildActivity(PScheActivity.class, toLinks).setup().get();

        Intent toSplash = shadowOf(links).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        // The push reaches the splash as EXTRA_SCHEME with its url decoded, and the link screen
        // finishes, so it does not stay in the back stack.
        NotificationBarPush scheme = (NotificationBarPush) toSplash.getSerializableExtra("EXTRA_SCHEME");
        assertEquals("https://example.org/sale", scheme.getUrl());
        assertTrue(links.isFinishing());
    }

    @Test
    public void anAppLinkCarriesItsPageToTheSplashAndAnotherLinkNothing() {
        // Here the url parameter is not encoded; the page still has to reach the splash unchanged.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("norsato://webview?url=https://example.org/a"));
        PScheActivity links = Robolectric.buildActivity(PScheActivity.class, link).setup().get();
        NotificationBarPush scheme = (NotificationBarPush) shadowOf(links).getNextStartedActivity().getSerializableExtra("EXTRA_SCHEME");
        assertEquals("https://example.org/a", scheme.getUrl());

        // A link without the app's scheme still starts the splash, but with no EXTRA_SCHEME. The
        // splash must still be started, or the getSerializableExtra call would throw on a null
        // intent.
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/b"));
        links = Robolectric.buildActivity(PScheActivity.class, other).setup().get();
        assertNull(shadowOf(links).getNextStartedActivity().getSerializableExtra("EXTRA_SCHEME"));
    }

    @Test
    public void theFirstPushTokenIsKeptAndANewOneReplacesIt() throws Exception {
        BPMeituPushReceiver receiver = new BPMeituPushReceiver();

        // The first token is asserted right after the call, so it must be saved before
        // onReceiveToken returns.
        receiver.onReceiveToken(app, "token-1", PushChannel.FCM);
        assertEquals("token-1", AppPrefs.getSavedToken(app));

        receiver.onReceiveToken(app, "token-2", PushChannel.FCM);
        // The replacing token may be stored later, so this polls every 20 ms for up to five
        // seconds before the final assertion.
        for (long end = System.currentTimeMillis() + 5000; !"token-2".equals(AppPrefs.getSavedToken(app))
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals("token-2", AppPrefs.getSavedToken(app));
    }
}
