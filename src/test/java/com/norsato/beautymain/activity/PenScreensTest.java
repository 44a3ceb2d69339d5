/*
 * Checks the two pen screens on a 300x150 picture that setUp pushes into the shared
 * FaceEditManager. In each test a short stroke enables undo, and undo and redo toggle the buttons.
 * Apply must then close the screen with RESULT_OK and leave a stack model whose edit type marks
 * the tool. The colour-pen test also reads the mode and pen saved in PenPrefs. tearDown destroys
 * the editor singleton after each test.
 */
package com.norsato.beautymain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.nativecontroller.FaceEditManager;

import app.common.prefs.PenPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import testing.ClickGuard;
import testing.Tap;

/** The editor's pen screens (mosaic, magic brush), each on a 300x150 picture the editor holds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PenScreensTest {
    /**
     * Set in setUp; assertAppliedAsStep reads its stack and effect bitmap after apply.
     */
    private FaceEditManager editor;

    @Before
    public void setUp() {
        ClickGuard.clear();
        editor = FaceEditManager.getInstance();
        editor.pushImage(NativeBitmap.createBitmap(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888)), false, null);
    }

    @After
    public void tearDown() {
        FaceEditManager.destroyInstance();
    }

    @Test
    public void aMosaicStrokeIsUndoneRedrawnAndApplied() {
        MosActivity mosaic = Robolectric.buildActivity(MosActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Tap.item picks the mosaic list's second row; the tap helper then idles 500 ms so the
        // selection settles before it is checked.
        tap(Tap.item(mosaic.findViewById(R.id.rv_mosaic), 1));
        assertEquals(1, mosaic.viewModel.getSelectedPosition());
        View undo = mosaic.findViewById(R.id.ibtn_undo);
        // One stroke enables undo, and undoing it leaves undo disabled with redo enabled. The
        // second stroke below gives apply a painted picture.
        stroke(mosaic.binding.penView);
        assertTrue(undo.isEnabled());
        tap(undo);
        assertFalse(undo.isEnabled());
        assertTrue(mosaic.findViewById(R.id.ibtn_redo).isEnabled());
        stroke(mosaic.binding.penView);
        tap(mosaic.findViewById(R.id.ibtn_beauty_apply));

        // marked as a mosaic (44)
        assertAppliedAsStep(mosaic, 44);
    }

    @Test
    public void aColourPenStrokeIsUndoneRedoneErasedAndApplied() {
        AmazingActivity brush = Robolectric.buildActivity(AmazingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Brush mode is chosen first, so the pen list tapped next is the one belonging to that
        // mode.
        tap(brush.findViewById(R.id.btn_scrawl_brush));
        tap(Tap.item(brush.findViewById(R.id.rv_scrawl_pen_list), 1));
        View undo = brush.findViewById(R.id.ibtn_scrawl_undo);
        View redo = brush.findViewById(R.id.ibtn_scrawl_redo);
        stroke(brush.penSurfaceView);
        assertTrue(undo.isEnabled());
        tap(undo);
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        tap(redo);
        assertTrue(undo.isEnabled());
        // The eraser shows its own panel, and the stroke after it is made in eraser mode before
        // apply.
        tap(brush.findViewById(R.id.ibtn_scrawl_eraser));
        assertEquals(View.VISIBLE, brush.findViewById(R.id.rl_scrawl_erasera).getVisibility());
        stroke(brush.penSurfaceView);
        tap(brush.findViewById(R.id.ibtn_beauty_apply));

        // marked as the magic brush (33)
        assertAppliedAsStep(brush, 33);
        // The next visit starts with the brush and the colour pen picked here.
        assertEquals(2, PenPrefs.getMode(brush));
        assertEquals(3002, PenPrefs.getColorPenId(brush));
    }

    /** The screen closed with its result, and the painted picture is a new step of this type on the editor's stack. */
    private void assertAppliedAsStep(Activity screen, int editType) {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // canUndo shows a step was added above the pushed picture. The type is read from the last
        // stack model, the newest one, and the width check shows the result kept the picture's 300
        // px.
        assertTrue(editor.canUndo());
        assertEquals(editType, editor.getStackModels().get(editor.getStackModels().size() - 1).getEditType());
        assertEquals(300, editor.getEffectBitmap().getWidth());
    }

    /** A tap, then time for a mode switch's panel animations (200 ms each) to end. */
    private static void tap(View view) {
        Tap.on(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A down at (50,50), a move to (120,80) 10 ms later and an up there at 20 ms all share one
     * down time, so the view gets them as a single gesture. idle then runs whatever the pen view
     * posted.
     */
    private static void stroke(View pen) {
        long t = SystemClock.uptimeMillis();
        pen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 80, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
