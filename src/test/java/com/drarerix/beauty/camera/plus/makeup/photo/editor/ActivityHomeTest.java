package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elrovio.camera.ActivityCamera;
import com.meltato.beauty.camera.photo.makeup.plus.editor.MyApp;
import com.norsato.mypage.BeautyAlbumActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.BeautySettingActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.BeautyProtocolAct;
import com.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import testing.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

    @Before
    public void clearClickGuard() {
        ClickGuard.clear();
    }

    @Test
    public void launcherStartsTheApplicationAndShowsHome() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SweetCamApplication);
        assertSame(app, MyApp.Companion.getInstance());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, next).setup().get();

        assertTrue(home.findViewById(R.id.rl_home_root).isShown());
    }

    @Test
    public void homeOpensCameraAlbumAndSettings() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();

        home.findViewById(R.id.iv_camera).performClick();
        assertEquals(ActivityCamera.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.rl_my_page).performClick();
        assertEquals(BeautyAlbumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.iv_home_setting).performClick();
        assertEquals(BeautySettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyAgreementShowsOnFirstStartOnly() {
        ActivityHome first = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_home_protocol).getVisibility());

        // ClickUtils keeps the last tap's time between tests: tap later on the clock than the sign-in test does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        first.findViewById(R.id.tv_privacy_policy).performClick();
        Intent protocol = shadowOf(first).getNextStartedActivity();
        assertEquals(BeautyProtocolAct.class.getName(), protocol.getComponent().getClassName());
        assertEquals(false, protocol.getBooleanExtra(BeautyProtocolAct.EXTRA_IS_TERMS_OF_SERVICE, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        first.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, first.findViewById(R.id.rl_home_protocol).getVisibility());

        ActivityHome next = Robolectric.buildActivity(ActivityHome.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.rl_home_protocol).getVisibility());
    }
}
