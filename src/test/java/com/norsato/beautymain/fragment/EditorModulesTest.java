/*
 * Opens BeautyActivity on a red 300x200 JPEG written to the cache directory and waits for the
 * shared FaceEditManager to be ready. Each effect or tool page is then driven the same way. open
 * finds the tool's row on the Edit or Beauty strip, or falls back to the strip's dispatch. A
 * Consumer acts on the page, and apply taps OK and waits for the page to close. The test then
 * counts the editor's stack models. Other tests cover the frame colour, the shipped filter list, a
 * paid filter and an AR material.
 */
package com.norsato.beautymain.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.beautymain.activity.BeautyActivity;
import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.data.BeautySubModuleEnum;
import com.norsato.beautymain.fragment.elimination.EliminationPenFragment;
import com.norsato.beautymain.frame.FrameFragment;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.materialmanager.EffectMaterialManager;
import com.ui.PremiumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Consumer;
import testing.ClickGuard;
import testing.Tap;

/** The editor's effect and tool screens, each opened from BeautyActivity's tool strip on a 300x200 picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorModulesTest {
    /**
     * Both are set in setUp for every test; strip is the fragment stored under BASE_EDIT_TAG and
     * is used only by open's dispatch fallback.
     */
    private BeautyActivity activity;
    private BeautySubmoduleTabFragment strip;

    @Before
    public void setUp() throws Exception {
        ClickGuard.clear();
        // ClickUtils keeps its last click time across tests, while each test's clock starts over
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // The 300x200 size is where the rotate and crop rows' expected sizes come from. The
        // picture is written as a file because the activity is launched with a path.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File input = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(input)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The permissions are granted before launch, since the activity is handed a file path to
        // read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautyActivity.class)
                .putExtra(BeautyActivity.EXTRA_IMAGE_PATH_KEY, input.getPath());
        activity = Robolectric.buildActivity(BeautyActivity.class, intent).setup().get();
        // Polls at most 250 times with 20 ms real sleeps, about 5 s, until the editor reports
        // ready. If it never does, the loop simply ends without an error.
        for (int i = 0; i < 250 && !FaceEditManager.getInstance().isReady(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        strip = (BeautySubmoduleTabFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BeautyActivity.BASE_EDIT_TAG);
    }

    @After
    public void tearDown() {
        FaceEditManager.destroyInstance();
    }

    /** Lets the editor's background tasks finish and its posted work run. */
    private void settle() throws InterruptedException {
        // Forty rounds of idle and 10 ms real sleeps give background threads about 400 ms of wall
        // time, and the work they post is run after each sleep.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Taps the tool's row on its strip (Edit or Beauty, its tab tapped first). The older single
     * tools, which no strip row holds, are started through the strip's dispatch.
     */
    private Fragment open(int type) throws InterruptedException {
        // tabs, tags and rows are parallel arrays indexed by tab: 0 is the Edit strip and 1 the
        // Beauty strip. The first matching type wins, and Edit is searched first.
        int[] tabs = {R.id.rbtn_beauty_base_edit, R.id.rbtn_beauty_advance_edit};
        String[] tags = {BeautyActivity.BASE_EDIT_TAG, BeautyActivity.ADVANCE_EDIT_TAG};
        BeautySubModuleEnum[][] rows = {BeautyDataStore.getBaseEditTabs(), BeautyDataStore.getAdvanceEditTabs()};
        for (int tab = 0; tab < 2; tab++) {
            for (int position = 0; position < rows[tab].length; position++) {
                if (rows[tab][position].getType() == type) {
                    // The tab is tapped only when it is unchecked, so a strip that is already
                    // shown keeps its state.
                    if (!((Checkable) activity.findViewById(tabs[tab])).isChecked()) {
                        Tap.on(activity.findViewById(tabs[tab]));
                    }
                    RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag(tags[tab])
                            .getView().findViewById(R.id.rv_beauty_submodule_menu);
                    // The tap targets the row's rl_beauty_submodule_container child, not the row's
                    // root view.
                    Tap.on(Tap.item(list, position).findViewById(R.id.rl_beauty_submodule_container));
                    settle();
                    return module();
                }
            }
        }
        // This is the fallback for types held by neither strip: a second of looper time passes,
        // then dispatchMenuClick is called with a null view and the type.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        strip.dispatchMenuClick(null, type);
        settle();
        return module();
    }

    /**
     * Every tool page sits under this one tag, so null means that no page is open.
     */
    private Fragment module() {
        return activity.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG");
    }

    /**
     * Taps OK, then settles at most 100 times, about 40 s of real time, until the page tag is
     * gone. The callers assert the page closed.
     */
    private void apply(Fragment module) throws InterruptedException {
        Tap.on(module.getView().findViewById(R.id.ibtn_beauty_ok));
        for (int i = 0; i < 100 && module() != null; i++) {
            settle();
        }
    }

    /**
     * Builds a row action that checks the bar is shown and enabled, sets the progress, and then
     * calls the listener's start, change (fromUser true) and stop in a real drag's order. For
     * example, slide(R.id.sb_beauty, 160) reports 160.
     */
    private static Consumer<Fragment> slide(int seekBarId, int progress) {
        return module -> {
            SeekBar bar = module.getView().findViewById(seekBarId);
            assertTrue("slider shown and enabled", bar.isShown() && bar.isEnabled());
            SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
            bar.setProgress(progress);
            listener.onStartTrackingTouch(bar);
            listener.onProgressChanged(bar, progress, true);
            listener.onStopTrackingTouch(bar);
        };
    }

    /**
     * Down time and event time are the same, and x and y are in the view's own coordinates.
     */
    private static void touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /** A stroke of the eliminate pen across the middle of its picture. */
    private static final Consumer<Fragment> STROKE = module -> {
        // Down at the mask's centre, a move 20 px right and an up 40 px right: a 40 px horizontal
        // line.
        View mask = module.getView().findViewById(R.id.mask_image_view);
        touch(mask, MotionEvent.ACTION_DOWN, mask.getWidth() / 2f, mask.getHeight() / 2f);
        touch(mask, MotionEvent.ACTION_MOVE, mask.getWidth() / 2f + 20, mask.getHeight() / 2f);
        touch(mask, MotionEvent.ACTION_UP, mask.getWidth() / 2f + 40, mask.getHeight() / 2f);
    };

    private Bitmap picture() {
        return FaceEditManager.getInstance().getEffectBitmap();
    }

    @Test
    public void eachModuleOpensFromTheStripAndAppliesOneStep() throws Exception {
        // Each row holds the tool type, the page class open must return, the action taken on it,
        // and the expected width and height after apply, or null to skip the size check. The rows
        // run in order on one picture, so crop's third option works on rotate's 200x300 result.
        // Rows with an empty action apply the page as it opened.
        Object[][] rows = {
                // the picture is 300x200: rotate 90 turns it into 200x300; then crop 1:1 leaves the largest square
                {1, RotateFragment.class, (Consumer<Fragment>) module ->
                        Tap.on(module.getView().findViewById(R.id.btn_beauty_turn_right)), new int[]{200, 300}},
                {0, CropFragment.class, (Consumer<Fragment>) module ->
                        Tap.on(Tap.item(module.getView().findViewById(R.id.crop_container), 2).findViewById(R.id.crop_layout_container)),
                        new int[]{200, 200}},
                {3, HalationFragment.class, slide(R.id.sb_beauty, 160), null},
                {5, DefinitionFragment.class, slide(R.id.sb_beauty, 60), null},
                {6, FillLightFragment.class, slide(R.id.sb_beauty, 60), null},
                {7, HighLightFragment.class, slide(R.id.sb_beauty, 60), null},
                {8, EnhanceFragment.class, slide(R.id.sb_beauty, 160), null},
                {11, CompensationFragment.class, slide(R.id.sb_beauty, 160), null},
                {41, ParticleFragment.class, slide(R.id.sb_beauty, 60), null},
                {39, DispersionFragment.class, slide(R.id.dispersion_seek_bar, 60), null},
                {43, AdjustFragment.class, (Consumer<Fragment>) module -> {
                    // AdjustFragment's MirrorSeekBar is driven through the fragment's own
                    // callbacks rather than a SeekBar listener: progress 150, then tracking
                    // stopped.
                    MirrorSeekBar bar = module.getView().findViewById(R.id.sb_beauty);
                    assertTrue("slider shown and enabled", bar.isShown() && bar.isEnabled());
                    bar.setProgress(150);
                    ((AdjustFragment) module).onProgressChanged(bar, 150);
                    ((AdjustFragment) module).onTrackingStopped(bar);
                }, null},
                {2, SoftFocusFragment.class, (Consumer<Fragment>) module -> { }, null},
                {46, FrameFragment.class, (Consumer<Fragment>) module -> { }, null},
                // the turn, then the first mirror
                {42, CropRotateFragment.class, (Consumer<Fragment>) module ->
                        Tap.on(Tap.item(module.getView().findViewById(R.id.crop_option_list), 1)), null},
                {45, EliminationPenFragment.class, STROKE, null},
        };
        for (Object[] row : rows) {
            // The count is taken before opening. An empty image stack counts as zero, otherwise
            // the number of stack models is used, and each row must add exactly one.
            int steps = FaceEditManager.getInstance().getImageStack().isEmpty() ? 0 : FaceEditManager.getInstance().getStackModels().size();
            Fragment module = open((Integer) row[0]);
            // Comparing the class, with a null fallback, makes a missing page fail here with its
            // type in the message, before the action would dereference null.
            assertEquals("type " + row[0], row[1], module == null ? null : module.getClass());
            ((Consumer<Fragment>) row[2]).accept(module);
            settle();
            apply(module);
            assertNull("type " + row[0] + " left", module());
            assertEquals("type " + row[0] + " steps", steps + 1, FaceEditManager.getInstance().getStackModels().size());
            if (row[3] != null) {
                assertEquals(((int[]) row[3])[0], picture().getWidth());
                assertEquals(((int[]) row[3])[1], picture().getHeight());
            }
        }

        // the eliminate pen and dispersion were used once above: a second use applies, the third asks
        // for premium and the screen stays
        for (int type : new int[]{45, 39}) {
            for (int use = 2; use <= 3; use++) {
                int steps = FaceEditManager.getInstance().getStackModels().size();
                Fragment module = open(type);
                (type == 45 ? STROKE : slide(R.id.dispersion_seek_bar, 60)).accept(module);
                settle();
                if (use == 2) {
                    apply(module);
                } else {
                    Tap.on(module.getView().findViewById(R.id.ibtn_beauty_ok));
                    settle();
                }
                assertEquals(use == 2 ? steps + 1 : steps, FaceEditManager.getInstance().getStackModels().size());
            }
            assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
            assertNotNull(module());
            ShadowAlertDialog.getLatestDialog().dismiss();
            Tap.on(module().getView().findViewById(R.id.ibtn_beauty_cancel));
            settle();
        }
    }

    @Test
    public void theFramePageFramesThePictureInThePickedColour() throws Exception {
        // Nothing has been applied before, so the frame is the only stack model afterwards.
        Fragment page = open(46);
        // the row's fourth colour, the page's "Blue"
        Tap.on(Tap.item(page.getView().findViewById(R.id.rv_color_picker), 3));
        settle();
        apply(page);

        assertEquals(1, FaceEditManager.getInstance().getStackModels().size());
        assertEquals("Blue", FaceEditManager.getInstance().getStackModels().get(0).getFrameColor());
        // the first frame's border is 3% of the picture's shorter side (6px of 200)
        assertEquals(Color.BLUE, picture().getPixel(2, 2));
    }

    /** The filter page from the editor's own button, once the home screen has loaded the shipped filters. */
    private BeautyFilterEffectsFragment openFilters() throws InterruptedException {
        // The materials are loaded before the editor's filter button is tapped, so the page opens
        // on the shipped list.
        EffectMaterialManager.getInstance(activity).load(activity);
        Tap.on(activity.findViewById(R.id.ibtn_beauty_filter_effect));
        settle();
        return (BeautyFilterEffectsFragment) module();
    }

    @Test
    public void theFilterPageListsTheShippedFiltersAndAppliesAFreeOne() throws Exception {
        BeautyFilterEffectsFragment page = openFilters();
        RecyclerView list = page.getView().findViewById(R.id.rv_filter_submodule_new);
        // Original; 5016's two filters (1191 chosen first); the paid group 6019's two; More
        assertEquals(6, list.getAdapter().getItemCount());

        // Position 2 is the second filter of group 5016, since Original is at 0 and 1191 at 1. The
        // test expects 1192 to be applied and the page to close.
        Tap.on(Tap.item(list, 2));
        apply(page);

        assertNull(module());
        assertEquals(1, FaceEditManager.getInstance().getStackModels().size());
        assertEquals(1192, (int) FaceEditManager.getInstance().getStackModels().get(0).getFilterEntity().getFilterId());
    }

    @Test
    public void aFilterOfAPaidGroupAsksForPremiumAndAppliesNothing() throws Exception {
        BeautyFilterEffectsFragment page = openFilters();
        RecyclerView list = page.getView().findViewById(R.id.rv_filter_submodule_new);

        // Position 3 is the first filter of the paid group 6019. After OK the next started
        // activity must be PremiumActivity, the stack must stay empty and the page must stay open.
        Tap.on(Tap.item(list, 3));
        Tap.on(page.getView().findViewById(R.id.ibtn_beauty_ok));
        settle();

        assertEquals(PremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(FaceEditManager.getInstance().getStackModels().isEmpty());
        assertNotNull(module());
    }

    @Test
    public void theArPageAppliesAPickedMaterialAsOneStep() throws Exception {
        // Same empty-stack rule as in the table test; the new AR model is expected at index steps.
        int steps = FaceEditManager.getInstance().getImageStack().isEmpty() ? 0 : FaceEditManager.getInstance().getStackModels().size();
        Tap.on(activity.findViewById(R.id.rl_beauty_ar));
        settle();
        Fragment page = module();
        // The material panel is a child fragment of the AR page, found by its tag.
        View panel = page.getChildFragmentManager().findFragmentByTag("ArMaterialGroupFragment").getView();
        Tap.on(Tap.item(panel.findViewById(R.id.rv_ar_material_group), 0));
        settle();
        RecyclerView grid = panel.findViewById(R.id.rv_ar_material_list);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // the free material the app ships
            if ("500016".contentEquals(((TextView) Tap.item(grid, i)).getText())) {
                Tap.on(Tap.item(grid, i));
                break;
            }
        }
        settle();

        // The AR page is saved through iv_save rather than the shared OK button, followed by the
        // same bounded wait as apply.
        Tap.on(page.getView().findViewById(R.id.iv_save));
        for (int i = 0; i < 100 && module() != null; i++) {
            settle();
        }

        assertNull(module());
        assertEquals(steps + 1, FaceEditManager.getInstance().getStackModels().size());
        assertEquals(500016, FaceEditManager.getInstance().getStackModels().get(steps).getArID());
    }
}
