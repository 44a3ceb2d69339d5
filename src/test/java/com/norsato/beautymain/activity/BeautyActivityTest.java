/*
 * Robolectric tests that open BeautyActivity the way users reach it and drive it through its real
 * buttons, strips, dialogs and fragments. setUp grants storage access, registers free space and
 * writes a red 200×100 JPEG to the cache for the album route. open builds the activity and, when
 * storage access is granted, polls until the editor is ready or the activity is finishing.
 * cropSquare applies a 1:1 crop, turning the picture into 100×100, and most history, save and
 * compare tests build on that one step. openFromLauncher and useFromStore walk through several
 * activities, carrying the intent each activity starts into the next. tearDown destroys the shared
 * FaceEditManager instance after every test.
 */
package com.norsato.beautymain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter.BTFilterCenterActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter.BTFilterDetailActivity;
import com.elrovio.camera.filter.adapter.FilterAdapter;
import com.norsato.album.provider.FakeMediaStore;
import com.norsato.beautymain.fragment.BeautyFilterEffectsFragment;
import com.norsato.beautymain.fragment.SmoothFragment;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.mypage.BeautyAlbumActivity;
import com.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import testing.ClickGuard;
import testing.Tap;

/** The photo editor's frame: open, crop and save, undo/redo, compare, share intents, exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BeautyActivityTest {
    private File input;
    private BeautyActivity activity;
    private ActivityController<BeautyActivity> editor;

    @Before
    public void setUp() throws Exception {
        ClickGuard.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The device has room: the save checks for 50 MB free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        // The app's files directory gets the same free space as external storage.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100_000, 100_000, 100_000);
        // The album route opens this file by its absolute path.
        input = new File(RuntimeEnvironment.getApplication().getCacheDir(), "input.jpg");
        try (FileOutputStream out = new FileOutputStream(input)) {
            photo().compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    @After
    public void tearDown() {
        FaceEditManager.destroyInstance();
    }

    private static Bitmap photo() {
        // A 2:1 picture makes the crop visible: cropping to 1:1 gives 100×100, and the compare
        // test tells the original from the result by a ratio of 2 against 1.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        return photo;
    }

    private static boolean poll(Callable<Boolean> condition) throws Exception {
        // Polls up to 250 times, 20 ms apart, which is about 5 seconds plus looper time. The
        // condition is checked once more after a final idle, and that last result is returned.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        assertTrue(poll(condition));
    }

    private BeautyActivity open(Intent intent) throws Exception {
        editor = Robolectric.buildActivity(BeautyActivity.class, intent);
        activity = editor.setup().get();
        // without storage access the editor waits for the user's answer
        if (RuntimeEnvironment.getApplication().checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
            // Waiting for either outcome lets tests where the picture cannot be read return as
            // well.
            waitFor(() -> activity.imageEditor != null || activity.isFinishing());
        }
        return activity;
    }

    private BeautyActivity openFromAlbum() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), BeautyActivity.class)
                .putExtra("EXTRA_IMAGE_PATH", input.getAbsolutePath()));
    }

    /**
     * Moves the clock past the app's 300 ms double-tap guard. Its last tap time outlives a test
     * while the clock starts over, so the test clock runs on from the last test's.
     */
    private void click(int id) {
        Tap.on(activity.findViewById(id));
    }

    private Fragment module() {
        // Whichever tool page is open is found under this tag; the result is null when none is
        // open.
        return activity.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG");
    }

    private Bitmap current() {
        return activity.imageEditor.getEffectBitmap();
    }

    /** Opens crop-rotate, the Edit strip's first tool, picks the 1:1 ratio alone and applies it. */
    private void cropSquare() throws Exception {
        click(R.id.rbtn_beauty_base_edit);
        // The crop-rotate tool is reached through its item in the Edit strip.
        RecyclerView strip = activity.getSupportFragmentManager().findFragmentByTag(BeautyActivity.BASE_EDIT_TAG)
                .getView().findViewById(R.id.rv_beauty_submodule_menu);
        Tap.on(Tap.item(strip, 0).findViewById(R.id.rl_beauty_submodule_container));
        waitFor(() -> module() != null && module().getView() != null);
        // the turn, the two mirrors, free, original, then 1:1
        Tap.on(Tap.item(module().getView().findViewById(R.id.crop_option_list), 5));
        Tap.on(module().getView().findViewById(R.id.ibtn_beauty_ok));
        // the step lands on a worker thread; the history controls follow on the main thread
        waitFor(() -> activity.imageEditor.canUndo() && activity.findViewById(R.id.ibtn_beauty_main_undo).isEnabled()
                && activity.findViewById(R.id.ibtn_beauty_main_undo).isShown());
    }

    /** Where the picture view draws its picture, after a draw. */
    private RectF drawnRect() {
        View view = activity.findViewById(R.id.surface_view_beauty);
        // Drawing into a throwaway bitmap makes the renderer lay out the picture, so getImageRect
        // reflects the current state.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return activity.glSurfaceView.getMTGLRenderer().getImageRect();
    }

    @Test
    public void opensTheImageFromTheAlbum() throws Exception {
        openFromAlbum();
        assertEquals(200, current().getWidth());
        assertEquals(100, current().getHeight());
        assertFalse(activity.imageEditor.canUndo());
    }

    @Test
    public void aCropRatioAloneIsAppliedAsOneStepOfTheCroppedSize() throws Exception {
        openFromAlbum();
        cropSquare();
        // One applied crop adds exactly one model to the history stack.
        assertEquals(1, activity.imageEditor.getStackModels().size());
        assertEquals(100, current().getWidth());
        assertEquals(100, current().getHeight());
    }

    @Test
    public void cropThenSaveWritesTheCroppedImageAndOpensTheShareSheet() throws Exception {
        openFromAlbum();
        cropSquare();
        assertEquals(100, current().getWidth());
        click(R.id.ibtn_beauty_save);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BaseShareFragment") != null);
        Bitmap saved = BitmapFactory.decodeFile(activity.savePicPath);
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());
    }

    @Test
    public void undoAndRedoMoveThroughTheImageStack() throws Exception {
        openFromAlbum();
        cropSquare();
        click(R.id.ibtn_beauty_main_undo);
        assertEquals(200, current().getWidth());
        // After the only step is undone, undo is disabled; after it is redone, redo is disabled.
        assertFalse(activity.findViewById(R.id.ibtn_beauty_main_undo).isEnabled());
        click(R.id.ibtn_beauty_main_redo);
        assertEquals(100, current().getWidth());
        assertFalse(activity.findViewById(R.id.ibtn_beauty_main_redo).isEnabled());
    }

    @Test
    public void compareShowsTheOriginalWhilePressed() throws Exception {
        openFromAlbum();
        cropSquare();
        View compare = activity.findViewById(R.id.ibtn_beauty_main_contrast);
        assertTrue(compare.isShown());
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time, and up comes 100 ms later; the picture is drawn between
        // them while the press is held.
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        RectF pressed = drawnRect();
        // While pressed, the view shows the original 200×100 picture, so width / height is about
        // 2; after release it shows the 100×100 crop, so about 1, within 0.05 either way.
        assertEquals(2f, pressed.width() / pressed.height(), 0.05f);
        compare.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        RectF released = drawnRect();
        assertEquals(1f, released.width() / released.height(), 0.05f);
    }

    @Test
    public void aSharedImageOpensTheEditor() throws Exception {
        // A content URI from another app; the shadow resolver serves the JPEG bytes for it.
        Uri uri = Uri.parse("content://com.other.app/images/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo().compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
        open(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)
                .setClass(RuntimeEnvironment.getApplication(), BeautyActivity.class));
        assertFalse(activity.isFinishing());
        assertEquals(200, current().getWidth());
    }

    @Test
    public void anEditIntentOpensTheEditorWithItsImage() throws Exception {
        // An edit intent with a file URI makes the editor's imagePath that file's path.
        open(new Intent(Intent.ACTION_EDIT, Uri.fromFile(input))
                .setClass(RuntimeEnvironment.getApplication(), BeautyActivity.class));
        assertEquals(input.getAbsolutePath(), activity.imagePath);
        assertEquals(100, current().getHeight());
    }

    @Test
    public void anUnreadableSharedImageClosesTheEditor() throws Exception {
        // gone.jpg is never written, so reading it fails: the activity finishes and no editor is
        // created.
        open(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(input.getParent(), "gone.jpg")))
                .setClass(RuntimeEnvironment.getApplication(), BeautyActivity.class));
        assertTrue(activity.isFinishing());
        assertNull(activity.imageEditor);
    }

    @Test
    public void exitWithUnsavedEditsAsksFirst() throws Exception {
        openFromAlbum();
        cropSquare();
        click(R.id.ibtn_beauty_exit);
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button confirms leaving and discards the crop.
        Tap.on(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitWithoutEditsLeavesAtOnce() throws Exception {
        openFromAlbum();
        click(R.id.ibtn_beauty_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewStepAfterUndoDropsTheRedoStep() throws Exception {
        openFromAlbum();
        cropSquare();
        click(R.id.ibtn_beauty_main_undo);
        // A second crop after undo adds a new step and drops the redo. One undo then returns to
        // the 200-wide original with nothing left to undo, so the stack held a single step.
        cropSquare();
        assertFalse(activity.imageEditor.canRedo());
        click(R.id.ibtn_beauty_main_undo);
        assertEquals(200, current().getWidth());
        assertFalse(activity.imageEditor.canUndo());
    }

    @Test
    public void savingAnUneditedImageSharesTheOriginal() throws Exception {
        openFromAlbum();
        click(R.id.ibtn_beauty_save);
        Fragment share = activity.getSupportFragmentManager().findFragmentByTag("BaseShareFragment");
        // With no edits, the share page is told that no saving is needed and is given the original
        // file's path.
        assertFalse(share.getArguments().getBoolean("EXTRA_NEED_SAVE_PIC"));
        assertEquals(input.getAbsolutePath(), share.getArguments().getString("EXTRA_SAVE_PIC_PATH"));
    }

    @Test
    public void withoutStorageAccessItAsksAndOpensOnceGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        openFromAlbum();
        assertNull(activity.imageEditor);
        // The editor asks for permission with request code 1, and the result is delivered directly
        // after access is granted on the shadow; 0 is the granted code.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        waitFor(() -> activity.imageEditor != null);
        assertEquals(200, current().getWidth());
    }

    /** The editor as the app opens it: the launcher's splash, the home's Editor, the album's picture. */
    private File openFromLauncher() throws Exception {
        // The fake media store lists one red 200×100 photo in the Camera folder.
        File picture = FakeMediaStore.install().addPhoto("Camera", "c1.jpg", Color.RED, 200, 100, 1000);
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Activity home = Robolectric.buildActivity(ActivityHome.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Tap.on(home.findViewById(R.id.rl_my_page));
        Activity album = Robolectric.buildActivity(BeautyAlbumActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView grid = album.findViewById(R.id.photo_list);
        // a date row over the picture
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        Tap.on(Tap.item(grid, 1));
        // The album may start the editor later, so the test waits for the intent before opening
        // it.
        waitFor(() -> shadowOf(album).peekNextStartedActivity() != null);
        open(shadowOf(album).getNextStartedActivity());
        return picture;
    }

    /** A tool of the Beauty strip, tapped where it shows among the tools side by side, opens its page. */
    @Test
    public void aToolTappedOnItsStripOpensItsPage() throws Exception {
        openFromLauncher();
        click(R.id.rbtn_beauty_advance_edit);
        RecyclerView strip = activity.getSupportFragmentManager().findFragmentByTag(BeautyActivity.ADVANCE_EDIT_TAG)
                .getView().findViewById(R.id.rv_beauty_submodule_menu);
        // one-tap beauty, then smooth beside it; more tools follow across the strip
        View smooth = Tap.item(strip, 1);
        // The two tools sit edge to edge, and smooth ends before the middle of the strip.
        assertEquals(Tap.item(strip, 0).getRight(), smooth.getLeft());
        assertTrue(smooth.getRight() * 2 < strip.getWidth());
        Tap.on(smooth.findViewById(R.id.rl_beauty_submodule_container));
        waitFor(() -> module() instanceof SmoothFragment && module().getView() != null);
    }

    /** The editor's filter button opens its filter page. */
    private RecyclerView openFilters() throws Exception {
        click(R.id.ibtn_beauty_filter_effect);
        waitFor(() -> module() instanceof BeautyFilterEffectsFragment && module().getView() != null);
        return module().getView().findViewById(R.id.rv_filter_submodule_new);
    }

    /**
     * More (the strip's last) opens the store, its group (after Original's) opens its page, whose Use goes back to
     * the editor (single task: it comes back with that intent); the filter page's OK applies what that selected.
     */
    private void useFromStore(RecyclerView filters, int group) throws Exception {
        Tap.on(Tap.item(filters, filters.getAdapter().getItemCount() - 1));
        BTFilterCenterActivity store = Robolectric.buildActivity(BTFilterCenterActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView groups = store.findViewById(R.id.lmrv_filter_theme_list);
        // The store lists three groups, and the test waits for all of them to load.
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        Tap.on(Tap.item(groups, group));
        BTFilterDetailActivity detail = Robolectric.buildActivity(BTFilterDetailActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        // Reaches the detail page's row list through content, then its first child, then that
        // child's first child; the last row must be the Use button.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        Button use = (Button) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("Use", use.getText().toString());
        Tap.on(use);
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(BeautyActivity.class.getName(), back.getComponent().getClassName());
        // newIntent hands the returned intent to the editor that is already running instead of
        // building a new one.
        editor.newIntent(back);
        Tap.on(module().getView().findViewById(R.id.ibtn_beauty_ok));
        // Applying closes the page and leaves a step to undo.
        waitFor(() -> module() == null && activity.imageEditor.canUndo());
    }

    @Test
    public void theStoresUseFromTheEditorAppliesTheGroupsFilterToThePictureBeingEdited() throws Exception {
        File picture = openFromLauncher();
        RecyclerView filters = openFilters();
        Tap.on(Tap.item(filters, 2));
        // The ids are compared exactly as the adapter and the history stack report them.
        assertEquals(1192, (int) ((FilterAdapter) filters.getAdapter()).getSelectedFilter().getFilterId());
        useFromStore(filters, 1);

        // Warm gave way to the group's first filter, applied as one step on the same picture
        assertEquals(1, activity.imageEditor.getStackModels().size());
        assertEquals(1191, (int) activity.imageEditor.getStackModels().get(0).getFilterEntity().getFilterId());
        // The centre pixel of the edited picture matches the album file's centre pixel, so the
        // filter step was applied to the photo the album opened.
        assertEquals(BitmapFactory.decodeFile(picture.getPath()).getPixel(100, 50), current().getPixel(100, 50));
    }

    @Test
    public void theStoresFilmGroupIsUsedFromTheEditor() throws Exception {
        // a subscriber: what billing stores once the store reports a purchase
        RuntimeEnvironment.getApplication().getSharedPreferences("common_sdk_ads_app_sf", 0)
                .edit().putBoolean("KEY_APP_PURCHASE", true).commit();
        File picture = openFromLauncher();
        useFromStore(openFilters(), 2);

        assertEquals(1901, (int) activity.imageEditor.getStackModels().get(0).getFilterEntity().getFilterId());
        assertEquals(BitmapFactory.decodeFile(picture.getPath()).getPixel(100, 50), current().getPixel(100, 50));
    }

    @Test
    public void onAFreshInstallTheFilterPageOpensWithoutTheCamera() throws Exception {
        openFromLauncher();
        // On a fresh install, opening the filter page must show its filter list.
        assertTrue(openFilters().isShown());
    }
}
