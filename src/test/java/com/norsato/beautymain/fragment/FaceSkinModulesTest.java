/*
 * Robolectric tests that drive the photo editor's face and skin tools and check how many edit
 * steps each one leaves behind. Before each test, a plain 200×300 PNG is written to the cache and
 * BeautyActivity is launched with its path. The test then waits for FaceEditManager to report
 * ready and picks up the tool strip from the advanced-edit tab. tapRow turns a tool type into a
 * strip position through BeautyDataStore, taps that row and returns the fragment it opened.
 * steps() reads the size of FaceEditManager's stack, and after each test the instance is
 * destroyed, so every test starts with zero steps.
 */
package com.norsato.beautymain.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.beautymain.activity.BeautyActivity;
import com.norsato.beautymain.activity.LerActivity;
import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.ui.PremiumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import app.common.prefs.DeviceCheck;
import testing.ClickGuard;
import testing.Tap;

/** The editor's face and skin tools, each opened from the beauty tab's strip of BeautyActivity. */
@RunWith(RobolectricTestRunner.class)
public class FaceSkinModulesTest {
    /**
     * Static, so it keeps counting across the fresh instance JUnit makes for each test; its
     * growing value pushes each test's clock further ahead.
     */
    private static int editorsOpened;
    private BeautyActivity editor;
    private RecyclerView strip;

    @Before
    public void openEditor() throws Exception {
        ClickGuard.clear();
        // Taps closer than 300 ms on the clock are dropped, and the clock starts anew in each test:
        // each test's clock starts a day later than the one before.
        ShadowSystemClock.advanceBy(Duration.ofDays(++editorsOpened));
        // A real PNG file on disk with no face in it, because the activity is given a path rather
        // than a bitmap.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Storage permissions are granted before launch so the activity can read the picture at
        // that path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautyActivity.class)
                .putExtra(BeautyActivity.EXTRA_IMAGE_PATH_KEY, picture.getPath());
        editor = Robolectric.buildActivity(BeautyActivity.class, intent).setup().get();
        // Polls at most 100 times, 100 ms of looper time each (about 10 s), and stops as soon as
        // the native face editor is ready; the 500 ms after it lets the tab finish laying out.
        for (int i = 0; i < 100 && !FaceEditManager.getInstance().isReady(); i++) {
            idle(100);
        }
        idle(500);
        Fragment tab = editor.getSupportFragmentManager().findFragmentByTag(BeautyActivity.ADVANCE_EDIT_TAG);
        strip = tab.getView().findViewById(R.id.rv_beauty_submodule_menu);
    }

    @After
    public void tearDown() {
        // Dropping the singleton resets the step stack, so assertions such as 0 steps in the
        // cancel test hold whatever ran before.
        FaceEditManager.destroyInstance();
    }

    @Test
    public void eachFaceAndSkinToolOpensFromTheStripAndApplyAddsOneStep() throws Exception {
        // Insertion order fixes the order the tools are tried in; keys are the tool types looked
        // up by tapRow, values the fragment class each must open.
        Map<Integer, Class<?>> applying = new LinkedHashMap<>();
        applying.put(19, SimpleBeautyGLFragment.class);
        applying.put(20, SmoothFragment.class);
        applying.put(21, NewTonesFragment.class);
        applying.put(22, AcneFragment.class);
        applying.put(23, SlimFragment.class);
        applying.put(26, EyesEnlargeFragment.class);
        applying.put(27, EyesBrightenFragment.class);
        applying.put(28, DarkCirclesFragment.class);
        applying.put(29, TeethWhitenFragment.class);
        applying.put(32, RemoldFragment.class);
        applying.put(37, AIEnhanceFragment.class);
        for (Map.Entry<Integer, Class<?>> row : applying.entrySet()) {
            String name = row.getValue().getSimpleName();
            // Read again for each tool because the stack keeps growing: after all eleven applies
            // it holds eleven steps.
            int before = steps();
            Fragment module = tapRow(row.getKey());
            assertSame(row.getValue(), module.getClass());
            dragSlider(module, 80);
            Tap.on(module.getView().findViewById(R.id.ibtn_beauty_ok));
            idle(3000);
            // A successful apply closes the module, so no fragment is left under the sub-module
            // tag.
            assertNull(name, openModule());
            assertEquals(name, before + 1, steps());
        }

        // Contouring and the nose need a face; the plain picture has none, so apply changes nothing.
        for (int type : new int[]{24, 30}) {
            // Here the count must not change: before and after are equal.
            int before = steps();
            Fragment module = tapRow(type);
            dragSlider(module, 80);
            Tap.on(module.getView().findViewById(R.id.ibtn_beauty_ok));
            idle(3000);
            assertNull(openModule());
            assertEquals(before, steps());
        }

        // The AI portrait asks for a face first.
        tapRow(36);
        // The AI portrait opens no module; the face warning toast is the only result.
        assertNull(openModule());
        assertEquals(editor.getString(R.string.need_face), ShadowToast.getTextOfLatestToast());

        // Taller is a screen of its own, started for request 25.
        tapRow(25);
        // The taller tool starts another activity for a result instead of opening a fragment.
        Intent taller = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(LerActivity.class.getName(), taller.getComponent().getClassName());
    }

    @Test
    public void cancelLeavesTheStackAsItWas() throws Exception {
        // Smooth (type 20) is dragged to 80 and then cancelled, so the stack should stay empty.
        Fragment module = tapRow(20);
        dragSlider(module, 80);
        Tap.on(module.getView().findViewById(R.id.ibtn_beauty_cancel));
        idle(3000);
        assertNull(openModule());
        // Zero holds because tearDown gave this test a fresh FaceEditManager.
        assertEquals(0, steps());

        // acne dismisses its own operation first, then leaves the same way
        module = tapRow(22);
        Tap.on(module.getView().findViewById(R.id.ibtn_beauty_cancel));
        idle(3000);
        assertNull(openModule());
        assertEquals(0, steps());
    }

    @Test
    public void aiEnhanceAllowsTwoFreeUsesThenAsksForPremium() throws Exception {
        // Each free use adds one step, so after use 1 there is 1 step and after use 2 there are 2.
        for (int use = 1; use <= 2; use++) {
            Fragment module = tapRow(37);
            Tap.on(module.getView().findViewById(R.id.ibtn_beauty_ok));
            idle(3000);
            assertEquals(use, steps());
        }
        Fragment module = tapRow(37);
        Tap.on(module.getView().findViewById(R.id.ibtn_beauty_ok));
        idle(1000);

        // The third apply adds no step, leaves the module open and shows an offer dialog instead.
        assertEquals(2, steps());
        assertSame(module, openModule());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        // The positive button leads to PremiumActivity, started for a result.
        Tap.on(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        idle(500);
        Intent premium = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
    }

    @Test
    public void theWrinkleToolAsksToBuyAndStaysLocked() throws Exception {
        // Type 31 is the wrinkle tool; apply is tapped without moving any slider.
        Fragment module = tapRow(31);
        Tap.on(module.getView().findViewById(R.id.ibtn_beauty_ok));
        idle(2000);

        assertSame(module, openModule());
        assertEquals(0, steps());
        // Still locked after the tap, and the toast carries the failed-purchase text.
        assertFalse(DeviceCheck.isWrinkleUnlocked(editor));
        // The purchase of sku_firm needs the Play store, which the host lacks.
        assertEquals(editor.getString(R.string.purchase_unavailable, "\u795b\u76b1"), ShadowToast.getTextOfLatestToast());
    }

    /** Taps the strip's row of the tool; returns the module it opened (or null). */
    private Fragment tapRow(int type) throws Exception {
        // The 500 ms idle moves the clock far enough past the previous tap that the 300 ms tap
        // guard does not drop this one.
        idle(500);
        int position = 0;
        // Linear search by type; a type missing from the tabs runs past the array and throws
        // ArrayIndexOutOfBoundsException.
        while (BeautyDataStore.getAdvanceEditTabs()[position].getType() != type) {
            position++;
        }
        // The tap goes to the row's container view, and the 3000 ms idle after it lets the
        // module's fragment transaction and setup finish.
        Tap.on(Tap.item(strip, position).findViewById(R.id.rl_beauty_submodule_container));
        idle(3000);
        return openModule();
    }

    private Fragment openModule() {
        // All modules share this tag, so it finds whichever one is open, or null.
        return editor.getSupportFragmentManager().findFragmentByTag("BEAUTY_SUBMODULE_PAGE_TAG");
    }

    private static int steps() {
        return FaceEditManager.getInstance().getStackModels().size();
    }

    /** A user's drag of the module's first shown slider. */
    static void dragSlider(Fragment module, int progress) throws Exception {
        // Takes the first slider that is currently shown, so hidden sliders in the layout are
        // skipped.
        SeekBar bar = findShownSeekBar(module.getView());
        assertTrue("a shown, enabled slider", bar != null && bar.isEnabled());
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Calls the listener in the same order as a real touch: start tracking, a change with
        // fromUser true, stop tracking. setProgress alone would only report fromUser false.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
        idle(3000);
    }

    /**
     * Depth-first in child order; isShown also requires every ancestor to be visible, so a slider
     * inside a hidden group is passed over.
     */
    private static SeekBar findShownSeekBar(View view) {
        if (view instanceof SeekBar && view.isShown()) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = findShownSeekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle(long ms) throws InterruptedException {
        // Runs ms/100 rounds, rounding up, so idle(150) runs two. Each round sleeps 20 ms of real
        // time, giving other threads a chance to work, then advances the main looper by 100 ms.
        // idle(3000) therefore covers 3 s of looper time in about 0.6 s.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
