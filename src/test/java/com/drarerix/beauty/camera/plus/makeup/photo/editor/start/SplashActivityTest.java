/*
 * Robolectric tests check where the splash screen goes once it has moved on. It goes to the home
 * with exactly single-top and clear-top flags, to the home carrying a push payload, to the camera
 * when camera start-up is on in AppPrefs, or nowhere when it is invoked with EXTRA_IS_INVOKE. The
 * helper next() builds the splash from an intent, polls until it has started something, and
 * requires the splash to be finishing.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import com.elrovio.camera.ActivityCamera;
import com.norsato.push.NotificationBarPush;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.prefs.AppPrefs;
import testing.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void clearStatics() {
        ClickGuard.clear();
    }

    /** Starts the splash and waits until the launch ad has answered (no fill) and it has gone on. */
    private static Intent next(Intent intent) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Intent next = null;
        // Real time is used: each pass sleeps 20 ms so background work can progress, idles the
        // main looper to run what was posted, then checks the started queue. The loop stops at the
        // first intent or after 5000 ms, and in that second case it returns null.
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Moving on must always finish the splash, whatever it opened.
        assertTrue(splash.isFinishing());
        return next;
    }

    private static Intent splash() {
        // An explicit intent against the test application, so each test can add its own extras.
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    @Test
    public void withNoLaunchAdItOpensHome() throws Exception {
        Intent next = next(splash());

        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        // Comparing getFlags() with equality means no flag other than these two may be set.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void aPushGoesHomeWithThePageItNames() throws Exception {
        NotificationBarPush push = new NotificationBarPush();
        push.setUrl("https://example.org/sale");

        // The push goes in as a Serializable extra under EXTRA_SCHEME and must reach the home
        // intent under the same key with its URL intact.
        Intent next = next(splash().putExtra("EXTRA_SCHEME", push));

        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/sale", ((NotificationBarPush) next.getSerializableExtra("EXTRA_SCHEME")).getUrl());
    }

    @Test
    public void launchingToTheCameraOpensTheCamera() throws Exception {
        // The preference is set before the splash is built, because the splash consults it when it
        // picks the next screen.
        AppPrefs.setCameraStartupEnabled(RuntimeEnvironment.getApplication(), true);

        assertEquals(ActivityCamera.class.getName(), next(splash()).getComponent().getClassName());
    }

    @Test
    public void calledFromOutsideItOnlyCloses() {
        Intent invoked = splash().putExtra(StartupAdvertViewModel.EXTRA_IS_INVOKE, true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, invoked).setup().get();
        // A single idle runs the posted work; the invoked splash must then be finishing without
        // having started any activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
