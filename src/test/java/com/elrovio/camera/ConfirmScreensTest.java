/*
 * Robolectric tests drive the camera's confirm screens: the picture confirm screen, the montage
 * share page, the video confirm screen and the movie screen. Before each test a 300×400 JPEG is
 * written to the cache directory and handed to SelfieCameraManager together with its bitmap.
 * Screens opened with a null intent take their picture from there. open builds and resumes a
 * screen, then lets the main looper and background work settle. record opens ActivityCamera, holds
 * its shutter down for a given time on the looper clock and returns the intent the camera started;
 * tests then tap views, read started activities through the shadow and check files on disk.
 */
package com.elrovio.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.PathUtils;
import com.elrovio.camera.beauty.MovieActivity;
import com.elrovio.camera.beauty.SelfieCameraManager;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.montage.MontageBindSharerActivity;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.google.gson.Gson;
import com.meitu.template.bean.ArMaterial;
import com.norsato.beautymain.activity.BeautyActivity;
import com.ui.PremiumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import testing.Await;
import testing.Tap;
import testing.ClickGuard;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfirmScreensTest {

    /**
     * The picture data built before each test; the movie tests later read its save path, which the
     * movie screen sets on this same object.
     */
    private SelfiePhotoData photo;

    /** A picture handed over as the camera hands one over. */
    @Before
    public void handOverAPicture() throws Exception {
        ClickGuard.clear();
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The third argument carries the filter parameters; null here means no AR material, unlike
        // the montage test, which passes a model holding one.
        photo = SelfiePhotoData.createSelfieData(file.getPath(), null, null, false);
        // The picture confirm and movie screens are opened with a null intent, so this manager is
        // where they find the picture and its bitmap.
        SelfieCameraManager.getInstance(true).setPhotoData(photo, bitmap);
    }


    /**
     * Builds the screen through create, start, resume and visible with the given intent and
     * returns it once queued work has run.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Real time, not looper time: other threads get 300 ms to post their results, which the
        // second idle then runs on the main thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void editSavesThePictureAndOpensTheEditorOnIt() throws Exception {
        SelfieConfirmActivity confirm = open(SelfieConfirmActivity.class, null);

        Tap.on(confirm.findViewById(R.id.edit_container));
        // peek leaves the recorded start in the queue for the next line to take; Await.until keeps
        // checking until the tap has led to a started activity.
        Await.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        Intent editor = shadowOf(confirm).getNextStartedActivity();
        assertEquals(BeautyActivity.class.getName(), editor.getComponent().getClassName());
        // A non-zero length shows the picture was really written at the path handed to the editor,
        // not only named.
        assertTrue(new File(editor.getStringExtra("EXTRA_IMAGE_PATH")).length() > 0);
    }

    @Test
    public void aMontagePicturesConfirmScreenOpensTheMontageSharePageWithItsDialog() throws Exception {
        // the picture taken with a montage (AR group 6) material
        FilterParamsModel montage = new FilterParamsModel();
        // Only number and groupNumber are given in the JSON for the parsed material.
        montage.setArMaterialEntity(new Gson().fromJson("{number:900006,groupNumber:6}", ArMaterial.class));
        // Replaces the setup's photo data with one for the same file, now carrying the montage
        // model, and decodes that file again for the bitmap.
        SelfieCameraManager.getInstance(true).setPhotoData(
                SelfiePhotoData.createSelfieData(photo.getmAlbumPhotoPath(), null, montage, false),
                BitmapFactory.decodeFile(photo.getmAlbumPhotoPath()));
        SelfieConfirmActivity confirm = open(SelfieConfirmActivity.class, null);
        // No tap comes first: opening the confirm screen for a montage picture is itself what
        // starts the share page.
        Intent share = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MontageBindSharerActivity.class.getName(), share.getComponent().getClassName());

        // The started intent is passed on unchanged, so the share page opens with the extras the
        // confirm screen put in it.
        open(MontageBindSharerActivity.class, share);

        // AlertDialog here is the support-library class; a dialog of another type fails the first
        // check.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The camera's shutter held for the time: the recorded video's confirm screen is asked for. */
    private static Intent record(Duration held) throws InterruptedException {
        // A storage with room (blocks of 4 kB).
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Only CAMERA is granted before the camera screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityCamera camera = open(ActivityCamera.class, null);
        // Empties the queue of started activities so the one read after the shutter is the
        // camera's answer to the press, not a start from launch.
        while (shadowOf(camera).getNextStartedActivity() != null) {
            // the permission request of the start
        }
        View shutter = camera.findViewById(R.id.camera_button);
        // Fails early if the camera has not shown and enabled its shutter, rather than later on a
        // null intent.
        assertTrue(shutter.isShown() && shutter.isEnabled());
        long down = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Advances the looper clock, so uptimeMillis read for the up event is exactly held later
        // than down: 2 s or 9 s in the tests below.
        shadowOf(Looper.getMainLooper()).idleFor(held);
        shutter.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        // Null when the camera started nothing in answer to the press.
        return shadowOf(camera).getNextStartedActivity();
    }

    @Test
    public void aVideoRecordedInTheCameraIsSavedAndShared() throws Exception {
        Intent recorded = record(Duration.ofSeconds(2));
        // The camera's intent is reused as is, so the confirm screen gets the recorded file's path
        // in EXTRA_PATH.
        ArVideoConfirmActivity confirm = open(ArVideoConfirmActivity.class, recorded);

        Tap.on(confirm.findViewById(R.id.btn_save_and_share));
        // Polls until the save-and-share tap has added the fragment with this tag.
        Await.until(() -> confirm.getSupportFragmentManager().findFragmentByTag("BaseShareFragment") != null);
        // One more idle runs what the fragment queued on showing before its share entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(confirm.getSupportFragmentManager().findFragmentByTag("BaseShareFragment").getView().findViewById(R.id.share_entry));

        // The started activity is a chooser; the send intent sits in its EXTRA_INTENT extra.
        Intent send = shadowOf(confirm).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        File saved = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Only the directory is compared: the saved file sits where PathUtils.newVideoPath() puts
        // a new video, whatever its name.
        assertEquals(new File(PathUtils.newVideoPath()).getParent(), saved.getParent());
        // Byte equality with the file at EXTRA_PATH shows the shared video is an exact copy of the
        // recording.
        assertArrayEquals(Files.readAllBytes(new File(recorded.getStringExtra(ArVideoConfirmActivity.EXTRA_PATH)).toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void theVideoScreenShowsItsTooLongTipAgainOnceTheFirstHasFaded() throws Exception {
        // A 9 s hold records the long video the tip is about.
        ArVideoConfirmActivity confirm = open(ArVideoConfirmActivity.class, record(Duration.ofSeconds(9)));
        View tip = confirm.findViewById(R.id.tv_tip);
        Tap.on(confirm.findViewById(R.id.ps_gif));
        // 3.5 s of looper time lets the first tip fade out fully before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertFalse(tip.isShown());

        Tap.on(confirm.findViewById(R.id.ps_gif));

        assertTrue(tip.isShown());
        // Zero tolerance: the second showing must be fully opaque, not left at an alpha from the
        // first fade.
        assertEquals(1f, tip.getAlpha(), 0f);
    }

    @Test
    public void theMovieScreenSavesThePictureWithTheChosenBlur() throws Exception {
        MovieActivity movie = open(MovieActivity.class, null);
        Tap.on(movie.findViewById(R.id.iv_blur));
        // Lets the blur choice's views settle before its style tab is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(movie.findViewById(R.id.martini_style_tab));

        Tap.on(movie.findViewById(R.id.save_loading_view));
        // Polling the shared photo object's save path is how the test knows saving has ended.
        Await.until(() -> photo.getmSavePath() != null);

        assertTrue(new File(photo.getmSavePath()).length() > 0);
    }

    @Test
    public void thePaidMovieEffectAsksForPremiumInsteadOfSaving() throws Exception {
        MovieActivity movie = open(MovieActivity.class, null);
        Tap.on(movie.findViewById(R.id.iv_blur));
        Tap.on(movie.findViewById(R.id.effect_style_tab));

        // With the paid effect chosen, the same save tap starts the premium screen instead.
        Tap.on(movie.findViewById(R.id.save_loading_view));

        assertEquals(PremiumActivity.class.getName(), shadowOf(movie).getNextStartedActivity().getComponent().getClassName());
        // A null save path confirms nothing was saved.
        assertNull(photo.getmSavePath());
    }
}
