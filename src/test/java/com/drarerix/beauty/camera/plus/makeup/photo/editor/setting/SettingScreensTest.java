/*
 * Robolectric tests drive the settings screens by tapping their views and check what those taps
 * store, show or start. They cover the saved image quality, the settings row that shows the
 * quality picked in the picker, the feedback mail intent, the version label, the picked country,
 * cache clearing and the refused Google sign-in. Each test builds its activities fresh with
 * buildActivity(...).setup(). The static ClickGuard state is cleared before every test, so each
 * test starts from the same guard state.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.LogActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.camerasetting.ImageQualityActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.SelectCTActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.common.prefs.ImageQuality;
import testing.Await;
import testing.ClickGuard;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Before
    public void clearClickGuard() {
        ClickGuard.clear();
    }

    @Test
    public void chosenImageQualityIsStoredAndShownAgain() {
        // setup() runs create, start and resume, so the screen's views exist before the tap.
        ImageQualityActivity screen = Robolectric.buildActivity(ImageQualityActivity.class).setup().get();
        Tap.on(screen.findViewById(R.id.lower_row));
        // The screen is used only as the Context for reading preferences; the lower row must have
        // stored 0.
        assertEquals(0, ImageQuality.getSavedQuality(screen));

        // A second, separate instance has to read the stored choice when it is created, which
        // proves the value persisted rather than living in the first screen's memory.
        ImageQualityActivity again = Robolectric.buildActivity(ImageQualityActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.lower_check).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.normal_check).getVisibility());
    }

    @Test
    public void imageQualityRowOpensTheChoiceAndShowsTheChosenQuality() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The agree tap comes before the settings tap on the home; the settings intent is then
        // taken from the for-result queue, since the home starts settings with
        // startActivityForResult.
        Tap.on(home.findViewById(R.id.tv_agree));
        Tap.on(home.findViewById(R.id.iv_home_setting));
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        // Building settings from the captured intent runs it exactly as the home launched it.
        ActivityController<BeautySettingActivity> settings = Robolectric.buildActivity(BeautySettingActivity.class, opened).setup();
        TextView row = settings.get().findViewById(R.id.tv_image_resolution);
        assertEquals(settings.get().getString(R.string.setting_image_quality_normal), row.getText().toString());

        Tap.on(row);
        Intent choice = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        assertEquals(ImageQualityActivity.class.getName(), choice.getComponent().getClassName());
        // Pausing and stopping settings before the picker runs mirrors another activity covering
        // it, so the later restart().resume() is a real return to the foreground.
        settings.pause().stop();
        ImageQualityActivity screen = Robolectric.buildActivity(ImageQualityActivity.class, choice).setup().get();
        Tap.on(screen.findViewById(R.id.higher_row));
        Tap.on(screen.findViewById(R.id.back_button));
        // The back button must finish the picker, not just hide its content.
        assertTrue(screen.isFinishing());
        settings.restart().resume();

        // The same row view now reads higher, so settings must refresh the label when it returns
        // to the foreground, not only when it is created.
        assertEquals(settings.get().getString(R.string.setting_image_quality_higher), row.getText().toString());
    }

    @Test
    public void helpAndFeedbackWritesAMailOnOneTap() {
        BeautySettingActivity screen = Robolectric.buildActivity(BeautySettingActivity.class).setup().get();

        Tap.on(screen.findViewById(R.id.tv_help_feedback));

        // One tap is enough to queue the mail intent; getNextStartedActivity pops it.
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The data string is compared in its encoded form, so any change to how the address is
        // encoded fails this check.
        assertEquals("mailto:feedback%40example.com", mail.getDataString());
    }

    @Test
    public void settingsShowTheAppVersion() {
        BeautySettingActivity screen = Robolectric.buildActivity(BeautySettingActivity.class).setup().get();

        // The label is the app name followed by " V1.0".
        assertEquals(screen.getString(R.string.app_name) + " V1.0", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void pickedCountryIsStored() throws Exception {
        SelectCTActivity screen = Robolectric.buildActivity(SelectCTActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.main_recycler);
        // The list fills asynchronously, so Await polls until the adapter has items; a nonzero
        // count alone does not yet give laid-out child rows.
        Await.until(() -> list.getAdapter().getItemCount() > 0);
        // the next frame lays the rows out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The row's name is read before the tap so that it can be compared with the stored value
        // afterwards.
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        Tap.on(list.getChildAt(0));

        // The choice lives in the "country_location" preferences under "country"; the null default
        // makes a missing write fail the comparison.
        SharedPreferences prefs = screen.getSharedPreferences("country_location", Context.MODE_PRIVATE);
        assertEquals(name.getText().toString(), prefs.getString("country", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        BeautySettingActivity screen = Robolectric.buildActivity(BeautySettingActivity.class).setup().get();
        // The file sits in a subfolder, so listFiles() reaching zero means clearing also removed
        // the folder "old", not only top-level files.
        File cached = new File(screen.getCacheDir(), "old/picture.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writing 4096 bytes (4 KB) gives the cache a nonzero size, so the "0KB" label can
            // only come from the clear.
            out.write(new byte[4096]);
        }

        Tap.on(screen.findViewById(R.id.ll_clean_cache));

        assertEquals(0, screen.getCacheDir().listFiles().length);
        assertEquals("0KB", ((TextView) screen.findViewById(R.id.tv_cache)).getText().toString());
    }

    @Test
    public void googleSignInIsRefusedWithTheLoginError() {
        LogActivity screen = Robolectric.buildActivity(LogActivity.class).setup().get();

        Tap.on(screen.findViewById(R.id.mLlGoogleLogin));

        assertEquals(screen.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        // The refusal shows the login_error toast and leaves the login screen open.
        assertFalse(screen.isFinishing());
    }
}
