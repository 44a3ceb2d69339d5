/*
 * Drives the collage editor on three solid-colour photos held in a fake media store. It reads
 * results by rendering the collage view and sampling the centre of each cell. setUp grants storage
 * permissions and reports plenty of free space. It then adds a red, a green and a blue photo,
 * opens the editor the way the album does, and waits until each cell shows its photo. Each test
 * then saves, replaces a cell through the album round trip, presses back, or saves with no free
 * space. Native graphics mode is needed so that drawing produces real pixels to compare.
 */
package com.norsato.puzzle.patchedworld.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.norsato.album.provider.FakeMediaStore;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.mypage.BeautyAlbumActivity;
import com.norsato.puzzle.patchedworld.viewmodel.PuzzleViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import testing.Await;
import testing.ClickGuard;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {
    /**
     * Photo i gets COLORS[i], and setUp waits for cell i to show that same colour, so the order
     * here fixes which cell shows which colour.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private FakeMediaStore store;
    private final ArrayList<CAImageInfo> photos = new ArrayList<>();
    private CollageActivity activity;
    /**
     * The first child of puzzle_container; every tap and pixel read in these tests goes through
     * this view.
     */
    private View collage;

    @Before
    public void setUp() throws Exception {
        ClickGuard.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Total, free and available blocks are all 100_000. The full-storage test re-registers the
        // path with zero free and zero available blocks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        store = FakeMediaStore.install();
        for (int i = 0; i < COLORS.length; i++) {
            // The last argument is 1000, 1001 and 1002 for these photos and is passed unchanged
            // into CAImageInfo. The replacement photo later uses 5000, so the album lists it
            // first, as the newest.
            File file = store.addPhoto("Camera", "p" + i + ".jpg", COLORS[i], 400, 300, 1000 + i);
            photos.add(new CAImageInfo(file.getPath(), 400, 300, 1000 + i, false));
        }
        // As the album's collage pick opens it.
        Intent intent = new Intent(app, CollageActivity.class)
                .putExtra("KEY_PUZZLE_NUM", photos.size())
                .putExtra(PuzzleViewModel.KEY_PUZZLE_IMAGES, photos);
        activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        collage = ((ViewGroup) activity.findViewById(R.id.puzzle_container)).getChildAt(0);
        // The cells load their images off the test thread, so this waits until all three show
        // their colours.
        Await.until(() -> cellColor(0) == Color.RED && cellColor(1) == Color.GREEN && cellColor(2) == Color.BLUE);
    }


    // Cells: two over one. The centre of a cell, in the collage view.
    private float[] cellCentre(int cell) {
        // Cells 0 and 1 share the top row and cell 2 spans the bottom. For example, with w=400 and
        // h=300, cell 1 is at (300, 75) and cell 2 is at (200, 225).
        float w = collage.getWidth(), h = collage.getHeight();
        return cell < 2 ? new float[]{w * (1 + 2 * cell) / 4, h / 4} : new float[]{w / 2, h * 3 / 4};
    }

    // The colour the collage shows in a cell, to the nearest pure colour.
    private int cellColor(int cell) {
        // Renders the whole collage into a fresh ARGB bitmap each time, so the result always
        // reflects the current drawing.
        Bitmap shown = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888);
        collage.draw(new Canvas(shown));
        float[] c = cellCentre(cell);
        int p = shown.getPixel((int) c[0], (int) c[1]);
        // Each channel is snapped at 128, so JPEG noise and blending still compare equal. For
        // example, a pixel of (250, 10, 5) becomes Color.RED.
        return Color.rgb(Color.red(p) > 128 ? 255 : 0, Color.green(p) > 128 ? 255 : 0, Color.blue(p) > 128 ? 255 : 0);
    }

    private void tap(int cell) {
        float[] c = cellCentre(cell);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and point make a tap. Idling the main looper then runs
        // any click handling the view posted.
        collage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
        collage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, c[0], c[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File[] savedCollages() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.startsWith("Collage_"));
        // listFiles returns null when the pictures directory does not exist yet, which counts as
        // no saved collages.
        return files == null ? new File[0] : files;
    }

    @Test
    public void savesOneImageInTheChosenProportionThenTheSharePagesHomeGoesHome() throws Exception {
        // The shapes: 1:1, 3:4, ...
        Tap.on(((ViewGroup) activity.findViewById(R.id.rv_proportion)).getChildAt(1));
        Tap.on(activity.findViewById(R.id.iv_save));
        // The save finishes off the test thread, so this waits for both the file and the share
        // fragment.
        Await.until(() -> savedCollages().length == 1 && activity.getSupportFragmentManager().findFragmentByTag("BaseShareFragment") != null);

        File saved = savedCollages()[0];
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        // Decodes bounds only; 1080 by 1440 is the 3:4 shape at a width of 1080.
        assertArrayEquals(new int[]{1080, 1440}, new int[]{bounds.outWidth, bounds.outHeight});
        // The saved file must be registered in the media store exactly once.
        assertEquals(1, store.rowsWithPath(saved.getPath()));

        Tap.on(activity.getSupportFragmentManager().findFragmentByTag("BaseShareFragment").getView().findViewById(R.id.pv_home));
        assertEquals(ActivityHome.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replacingAPhotoThroughTheAlbumChangesThatCell() throws Exception {
        File yellow = store.addPhoto("Camera", "y.jpg", Color.YELLOW, 400, 300, 5000);
        // Two taps on cell 1 are needed before the album is started for a result.
        tap(1);
        tap(1);
        Intent albumIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The album is opened in replace mode, so picking a photo returns it instead of starting a
        // new edit.
        assertTrue(albumIntent.getBooleanExtra(BeautyAlbumActivity.EXTRA_KEY_REPLACE_PUZZLE, false));

        Activity album = Robolectric.buildActivity(BeautyAlbumActivity.class, albumIntent).setup().get();
        ViewGroup grid = album.findViewById(R.id.photo_list);
        // The newest photo, under its date row.
        Await.until(() -> grid.getChildCount() > 1);
        Tap.on(grid.getChildAt(1));
        Await.until(album::isFinishing);
        Intent result = shadowOf(album).getResultIntent();
        assertEquals(yellow.getPath(), ((CAImageInfo) result.getSerializableExtra("KEY_PUZZLE_REPLACE_URL")).getImagePath());

        // Feeds the album's result back to the editor as if the album had returned to it.
        shadowOf(activity).receiveResult(albumIntent, Activity.RESULT_OK, result);
        Await.until(() -> cellColor(1) == Color.YELLOW);
        // Only cell 1 changes; the other two cells keep their photos.
        assertEquals(Color.RED, cellColor(0));
        assertEquals(Color.BLUE, cellColor(2));
    }

    @Test
    public void backLeavesAtOnceWithoutEditsAndAsksAfterOne() throws Exception {
        // With no edits, back finishes at once, without a dialog.
        Tap.on(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());

        // A second editor is built from the same intent, so it starts in the same state as the
        // first.
        CollageActivity edited = Robolectric.buildActivity(CollageActivity.class, activity.getIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Changing the proportion counts as an edit, so back must now ask before leaving.
        Tap.on(((ViewGroup) edited.findViewById(R.id.rv_proportion)).getChildAt(1));
        Tap.on(edited.findViewById(R.id.iv_back));
        assertFalse(edited.isFinishing());
        // The positive button confirms leaving; idling runs the finish it posts.
        Tap.on(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edited.isFinishing());
    }

    @Test
    public void fullStorageOffersTheCleanerAndSavesNothing() throws Exception {
        // Zero free and zero available blocks, so the save is refused before anything is written.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 0, 0);
        Tap.on(activity.findViewById(R.id.iv_save));
        shadowOf(Looper.getMainLooper()).idle();
        // The cleaner offer is the MemoryNotEnoughDialog fragment; no collage file may exist
        // afterwards.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MemoryNotEnoughDialog));
        assertEquals(0, savedCollages().length);
    }
}
