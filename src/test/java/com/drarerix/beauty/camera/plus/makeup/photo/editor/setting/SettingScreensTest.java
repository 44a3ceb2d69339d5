package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.LogActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.camerasetting.ImageQualityActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.SelectCTActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.common.prefs.ImageQuality;
import testing.ClickGuard;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @Before
    public void clearClickGuard() {
        ClickGuard.clear();
    }

    @Test
    public void chosenImageQualityIsStoredAndShownAgain() {
        ImageQualityActivity screen = Robolectric.buildActivity(ImageQualityActivity.class).setup().get();
        screen.findViewById(R.id.lower_row).performClick();
        assertEquals(0, ImageQuality.getSavedQuality(screen));

        ImageQualityActivity again = Robolectric.buildActivity(ImageQualityActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.lower_check).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.normal_check).getVisibility());
    }

    @Test
    public void pickedCountryIsStored() throws Exception {
        SelectCTActivity screen = Robolectric.buildActivity(SelectCTActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.main_recycler);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        list.getChildAt(0).performClick();

        SharedPreferences prefs = screen.getSharedPreferences("country_location", Context.MODE_PRIVATE);
        assertEquals(name.getText().toString(), prefs.getString("country", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        BeautySettingActivity screen = Robolectric.buildActivity(BeautySettingActivity.class).setup().get();
        File cached = new File(screen.getCacheDir(), "old/picture.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }

        screen.findViewById(R.id.ll_clean_cache).performClick();

        assertEquals(0, screen.getCacheDir().listFiles().length);
        assertEquals("0KB", ((TextView) screen.findViewById(R.id.tv_cache)).getText().toString());
    }

    @Test
    public void googleSignInIsRefusedWithTheLoginError() {
        LogActivity screen = Robolectric.buildActivity(LogActivity.class).setup().get();

        screen.findViewById(R.id.mLlGoogleLogin).performClick();

        assertEquals(screen.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
