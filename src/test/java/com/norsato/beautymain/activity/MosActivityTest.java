package com.norsato.beautymain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.nativecontroller.FaceEditManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.ClickGuard;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MosActivityTest {

    @Before
    public void clearStatics() {
        ClickGuard.clear();
    }

    @After
    public void tearDown() {
        FaceEditManager.destroyInstance();
    }

    @Test
    public void aMosaicStrokeIsUndoneRedrawnAndApplied() {
        FaceEditManager editor = FaceEditManager.getInstance();
        editor.pushImage(NativeBitmap.createBitmap(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888)), false, null);
        MosActivity mosaic = Robolectric.buildActivity(MosActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = mosaic.findViewById(R.id.rv_mosaic);
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1, mosaic.viewModel.getSelectedPosition());
        View undo = mosaic.findViewById(R.id.ibtn_undo);
        stroke(mosaic.binding.penView);
        assertTrue(undo.isEnabled());
        tap(undo);
        assertFalse(undo.isEnabled());
        assertTrue(mosaic.findViewById(R.id.ibtn_redo).isEnabled());
        stroke(mosaic.binding.penView);
        tap(mosaic.findViewById(R.id.ibtn_beauty_apply));

        assertEquals(Activity.RESULT_OK, shadowOf(mosaic).getResultCode());
        assertTrue(mosaic.isFinishing());
        // The painted picture is a new step on the editor's stack, marked as a mosaic (44).
        assertTrue(editor.canUndo());
        assertEquals(44, editor.getStackModels().get(editor.getStackModels().size() - 1).getEditType());
        assertEquals(300, editor.getEffectBitmap().getWidth());
    }

    private static void tap(View view) {
        ClickGuard.clear();
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void stroke(View pen) {
        long t = SystemClock.uptimeMillis();
        pen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 80, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
