/*
 * Robolectric tests that drive the photo editor with real touch events, render its result to a
 * bitmap and check single pixels. setUp puts a white 100×100 photo into a view laid out at exactly
 * 100×100, so a touch at view point (x, y) edits image pixel (x, y). drag sends one down, four
 * moves and one up; save hands back whatever bitmap the save callback received. Each test draws
 * with the brush, a magic brush, the eraser or a text sticker, and then inspects the saved
 * picture.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.addtext.AddTextProperties;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw.MagicBrushAdapter;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorTest {
    private Context context;
    private PhotoEditorView photoEditorView;
    private PhotoEditor photoEditor;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        photoEditorView = new PhotoEditorView(context);
        // An all-white photo means any pixel that is not white in the saved picture came from an
        // edit.
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        photoEditorView.setImageSource(photo);
        // Measuring and laying out at exactly the photo's size keeps view and image coordinates
        // one to one; an unlaid view has zero size and would take no touches.
        photoEditorView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        photoEditorView.layout(0, 0, 100, 100);
        photoEditor = new PhotoEditor(new PhotoEditor.Builder(context, photoEditorView));
    }

    /**
     * Feeds a full gesture with evenly spaced moves: drag(10, 50, 90, 50) sends down at x 10,
     * moves at x 30, 50, 70 and 90, then up at 90. All events share one down time, and their event
     * times rise by 1 ms each.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        photoEditorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 4; step++) {
            photoEditorView.dispatchTouchEvent(MotionEvent.obtain(time, time + step, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4, 0));
        }
        photoEditorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 5, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private Bitmap save() {
        // A one-slot array lets the lambda store the result; it stays null unless the callback
        // runs before saveStickerAsBitmap returns.
        Bitmap[] saved = new Bitmap[1];
        photoEditor.saveStickerAsBitmap(bitmap -> saved[0] = bitmap);
        return saved[0];
    }

    /**
     * Draws a red stroke of size 10 along row 50 from x 10 to 90, so (50, 50) lies on it and (50,
     * 20) is 30 pixels clear of it.
     */
    private void drawRedLine() {
        photoEditor.setBrushMode(1);
        photoEditor.setBrushDrawingMode(true);
        photoEditor.brushDrawingView.setBrushColor(Color.RED);
        photoEditor.brushDrawingView.setBrushSize(10);
        drag(10, 50, 90, 50);
    }

    @Test
    public void colourBrushStrokeIsInTheSavedPicture() {
        drawRedLine();

        Bitmap saved = save();
        // the white photo fills the view, so the whole of it is kept
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(50, 50));
        assertEquals(Color.WHITE, saved.getPixel(50, 20));
        // The single stroke is recorded as exactly one added view.
        assertEquals(1, photoEditor.addedViews.size());
    }

    @Test
    public void textStickerIsInTheSavedPicture() {
        AddTextProperties properties = new AddTextProperties();
        properties.text = "Hi";
        properties.textColor = Color.BLUE;
        photoEditorView.addSticker(new TextSticker(context, properties));
        photoEditorView.setHandlingSticker(null);

        Bitmap saved = save();
        // The whole picture is scanned because the test does not fix where the sticker lands; one
        // exact blue pixel is enough, so edge pixels of other shades do not matter.
        int blue = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                if (saved.getPixel(x, y) == Color.BLUE) {
                    blue++;
                }
            }
        }
        assertTrue(blue > 0);
        // A corner pixel stays white, so the sticker did not cover the whole picture.
        assertEquals(Color.WHITE, saved.getPixel(2, 2));
    }

    @Test
    public void clearingTheBrushRemovesEveryStroke() {
        drawRedLine();
        // Takes the first magic brush the adapter offers and makes it the current one before
        // switching mode.
        DrawBitmapModel magic = MagicBrushAdapter.lstDrawBitmapModel(context).get(0);
        photoEditor.brushDrawingView.setCurrentMagicBrush(magic);
        photoEditor.setBrushMode(3);
        // The vertical drag crosses the red line at (50, 50), and (50, 30) lies on the magic
        // stroke alone.
        drag(50, 10, 50, 90);
        assertTrue(magic.isLoadBitmap);
        assertNotEquals(Color.WHITE, save().getPixel(50, 30));

        // Clearing must drop both kinds of stroke: every pixel turns white again, the stored
        // points are emptied and the magic brush's isLoadBitmap flag goes back to false.
        photoEditor.clearBrushAllViews();

        Bitmap saved = save();
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                assertEquals(Color.WHITE, saved.getPixel(x, y));
            }
        }
        assertTrue(photoEditor.brushDrawingView.lstPoints.isEmpty());
        assertFalse(magic.isLoadBitmap);
    }

    @Test
    public void eraserWipesOnlyWhereItGoes() {
        drawRedLine();
        photoEditor.brushEraser();
        // Erasing from x 10 to 40 on the line's row wipes (20, 50) and leaves (70, 50), which lies
        // past the eraser's path, still red.
        drag(10, 50, 40, 50);

        Bitmap saved = save();
        assertEquals(Color.WHITE, saved.getPixel(20, 50));
        assertEquals(Color.RED, saved.getPixel(70, 50));
    }
}
