/*
 * Checks where the splash screen leads. Opened from the launcher, it starts the home activity and
 * finishes. Opened with notification extras, it logs a click event carrying those extras before
 * going home.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import testing.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void clearStatics() {
        ClickGuard.clear();
    }

    /**
     * setup() runs the whole lifecycle, so any forward to the next activity has already happened
     * when this returns.
     */
    private SplashActivity start(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void launcherOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry must resolve to SplashActivity, so this test covers the
        // real start path.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = start(launch);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void notificationClickIsLoggedWithItsExtras() {
        // The same extras the daily reminder's click intent carries, plus an id and a title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("from", "notify").putExtra("id_notify", "n7").putExtra("title", "Sale");

        SplashActivity splash = start(intent);

        // The event must be named notify_custom and carry status=click together with both extras
        // as key=value pairs.
        boolean logged = ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l ->
                l.msg.startsWith("notify_custom") && l.msg.contains("status=click")
                        && l.msg.contains("id_notify=n7") && l.msg.contains("title=Sale"));
        assertTrue(logged);
        assertEquals(ActivityHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
