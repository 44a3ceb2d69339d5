/*
 * Starts the home screen under Robolectric and checks where its entries lead: the launcher path
 * through the splash, the camera, album and settings buttons, the timed banner pager, a served
 * update notice, push and app-link intents, and the first-start privacy agreement. Each test reads
 * the next started intent from the activity's shadow instead of launching that screen. Where the
 * home acts on a delay, the main looper is advanced by hand. A temporary folder serves as the
 * update server's directory through a system property.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.elrovio.camera.ActivityCamera;
import com.meltato.beauty.camera.photo.makeup.plus.editor.MyApp;
import com.norsato.mypage.BeautyAlbumActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.BeautySettingActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.BeautyProtocolAct;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;
import com.norsato.push.NotificationBarPush;
import com.ui.SplashActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import app.common.prefs.MaterialChecker;
import appserver.AppServer;
import testing.Await;
import testing.ClickGuard;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

    @Rule
    public TemporaryFolder server = new TemporaryFolder();

    @Before
    public void clearClickGuard() {
        ClickGuard.clear();
    }

    @Test
    public void launcherStartsTheApplicationAndShowsHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The running application must be the app's own class and the same object that the
        // companion returns.
        assertTrue(app instanceof SweetCamApplication);
        assertSame(app, MyApp.Companion.getInstance());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The splash is started from the launcher intent, and the intent it starts next is handed
        // unchanged to the home, so the whole start path is covered.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, next).setup().get();

        assertTrue(home.findViewById(R.id.rl_home_root).isShown());
    }

    @Test
    public void homeOpensCameraAlbumAndSettings() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // the first start's agreement covers the home until agreed
        Tap.on(home.findViewById(R.id.tv_agree));

        Tap.on(home.findViewById(R.id.iv_camera));
        // The camera button is checked by the class that its started intent names.
        assertEquals(ActivityCamera.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the shipped filters are in place for the camera's and the editor's filter panels
        assertTrue(MaterialChecker.isFilterUnzipped(home));
        Tap.on(home.findViewById(R.id.rl_my_page));
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(BeautyAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertTrue(album.getBooleanExtra("EXTRA_FROM_HOME", false));
        // The album gets both the from-home flag and the from code 4, and both are checked so that
        // a change to either fails here.
        assertEquals(4, album.getIntExtra("EXTRA_FROM", 0));
        Tap.on(home.findViewById(R.id.iv_home_setting));
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BeautySettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Settings start for a result, and the result comes back under request code 10086.
        assertEquals(10086, settings.requestCode);
        // Opening settings leaves the new-badge on the settings button hidden.
        assertEquals(View.GONE, home.findViewById(R.id.iv_home_setting_new).getVisibility());
    }

    @Test
    public void bannerPagerShowsThePicturesAndTurnsThem() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ViewPager pager = home.findViewById(R.id.view_pager_main);

        assertTrue(pager.isShown());
        // The pager holds three banner pages, and the first page must already have its picture
        // loaded.
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        int shown = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds on the main looper turn the pager by exactly one page, and the modulo
        // covers the wrap: starting at item 2 gives (2 + 1) % 3 = 0.
        assertEquals((shown + 1) % 3, pager.getCurrentItem());
    }

    @Test
    public void aServedUpdateNoticeShowsAndItsButtonOpensTheStore() throws Exception {
        // The served notice is a JSON file that holds only an id of 7, written into the temporary
        // folder.
        Files.write(new File(server.getRoot(), "update.json").toPath(), "{\"id\": 7}".getBytes(StandardCharsets.UTF_8));
        // The property is set before the home is built because the home looks for the notice while
        // it starts.
        System.setProperty(AppServer.DIR_SETTING, server.getRoot().getPath());
        try {
            ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
            // The notice does not appear during setup itself, so the test polls until a dialog
            // exists.
            Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(home.getString(R.string.new_version_available), shadowOf(notice).getMessage().toString());
            Tap.on(notice.getButton(AlertDialog.BUTTON_POSITIVE));
            Intent store = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(home.getString(R.string.software_grade_url), store.getDataString());
        } finally {
            // Clearing the property in finally stops later tests from finding this folder even
            // when an assertion fails.
            System.clearProperty(AppServer.DIR_SETTING);
        }
    }

    @Test
    public void aPushOpensItsPageOnceAfterTheAgreementAndACameraLinkOpensTheCamera() {
        NotificationBarPush push = new NotificationBarPush();
        push.setUri("norsato://webview?url=https%3A%2F%2Fexample.org%2Fsale");
        // The push carries its page both inside its encoded uri and as its plain url; the started
        // page must receive the plain url.
        push.setUrl("https://example.org/sale");
        ActivityController<ActivityHome> first = Robolectric.buildActivity(ActivityHome.class, fromPush(push)).setup();
        // Before the agreement is accepted, the push opens nothing.
        assertNull(shadowOf(first.get()).getNextStartedActivity());

        Tap.on(first.get().findViewById(R.id.tv_agree));
        // One second on the looper lets the delayed opening of the push page run after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent page = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/sale", page.getStringExtra("url"));
        // Pausing and resuming the same home must not open the page again, so each push is used
        // only once.
        first.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(first.get()).getNextStartedActivity());

        NotificationBarPush link = new NotificationBarPush();
        // The app link's mode and item query values must reach the camera intent as fields of a
        // WebEntity.
        link.setUri("norsato://selfie?mode=ar&item=12");
        ActivityHome next = Robolectric.buildActivity(ActivityHome.class, fromPush(link)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(next).getNextStartedActivity();
        assertEquals(ActivityCamera.class.getName(), camera.getComponent().getClassName());
        WebEntity entity = (WebEntity) camera.getSerializableExtra("KEY_WEB_ENTITY");
        assertEquals("ar", entity.getMode());
        assertEquals("12", entity.getItem());
    }

    /** The home as the splash opens it for a push or an app link. */
    private static Intent fromPush(NotificationBarPush push) {
        // Only the extra differs from a plain start of the home.
        return new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class).putExtra(ActivityHome.EXTRA_SCHEME, push);
    }

    @Test
    public void privacyAgreementShowsOnFirstStartOnly() {
        ActivityHome first = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // On a first start the agreement panel is visible over the home.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_home_protocol).getVisibility());

        Tap.on(first.findViewById(R.id.tv_privacy_policy));
        Intent protocol = shadowOf(first).getNextStartedActivity();
        assertEquals(BeautyProtocolAct.class.getName(), protocol.getComponent().getClassName());
        // The extra defaults to true here, so reading false proves the privacy link set it to
        // false rather than opening the terms of service.
        assertEquals(false, protocol.getBooleanExtra(BeautyProtocolAct.EXTRA_IS_TERMS_OF_SERVICE, true));
        Tap.on(first.findViewById(R.id.tv_agree));
        // The panel is gone only after the looper has run for a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, first.findViewById(R.id.rl_home_protocol).getVisibility());

        ActivityHome next = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // A second home sees that the agreement was stored, so the panel stays hidden.
        assertEquals(View.GONE, next.findViewById(R.id.rl_home_protocol).getVisibility());
    }
}
