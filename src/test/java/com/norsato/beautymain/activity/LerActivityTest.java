/*
 * Drives the stretch screen end to end on a 300x150 picture pushed into the shared
 * FaceEditManager. The test drags the height slider from 10 to 100 and taps apply. It then waits
 * until the editor's stack holds a second model and checks that the screen closed with RESULT_OK
 * and that the picture grew by exactly the stretched band. The editor singleton is destroyed after
 * each test.
 */
package com.norsato.beautymain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.SeekBar;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.nativecontroller.FaceEditManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import testing.ClickGuard;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class LerActivityTest {

    @Before
    public void clearStatics() {
        ClickGuard.clear();
    }

    @After
    public void tearDown() {
        FaceEditManager.destroyInstance();
    }

    @Test
    public void applyingAStretchReturnsATallerPicture() throws Exception {
        FaceEditManager editor = FaceEditManager.getInstance();
        // The picture is pushed before the screen is built; its height of 150 is the number used
        // below to turn the band's shares into pixels.
        editor.pushImage(NativeBitmap.createBitmap(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888)), false, null);
        LerActivity taller = Robolectric.buildActivity(LerActivity.class).setup().get();
        idle(500);

        SeekBar bar = taller.findViewById(R.id.heighten_seekbar);
        assertTrue("slider shown and enabled", bar.isShown() && bar.isEnabled());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // A drag to the end: the bar reports each value on the way.
        drag.onStartTrackingTouch(bar);
        for (int progress = 10; progress <= 100; progress += 10) {
            bar.setProgress(progress);
            shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        }
        drag.onStopTrackingTouch(bar);
        idle(500);
        Tap.on(taller.findViewById(R.id.ibtn_beauty_apply));
        // Waits at most 100 rounds of 100 ms of looper time for the applied result to appear as a
        // second stack model above the pushed picture, and stops early once it does.
        for (int i = 0; i < 100 && editor.getStackModels().size() < 2; i++) {
            idle(100);
        }
        idle(1000);

        // The band chosen on the preview (shares of the picture) and its growth, on the full-size picture.
        int top = Math.round(taller.stretchEffect.getStretchTop() * 150);
        int bottom = Math.round(taller.stretchEffect.getStretchBottom() * 150);
        int stretch = Math.round((bottom - top) * taller.stretchEffect.getStretchAmount());
        assertEquals(Activity.RESULT_OK, shadowOf(taller).getResultCode());
        assertTrue(taller.isFinishing());
        assertTrue(stretch > 0);
        assertEquals(150 + stretch, editor.getEffectBitmap().getHeight());
        assertEquals(300, editor.getEffectBitmap().getWidth());
    }

    /**
     * Each round sleeps 20 ms of real time so background threads can progress, then advances the
     * main looper by 100 ms. So idle(500) makes five rounds, and 150 would make two.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
