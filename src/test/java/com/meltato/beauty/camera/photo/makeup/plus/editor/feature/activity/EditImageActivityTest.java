/*
 * Robolectric tests of EditImageActivity edit a 200×200 white PNG and check the picture saved from
 * it. Setup writes the PNG to the cache directory and starts the editor on its file URI. Helpers
 * pick a tool or a colour by scrolling its strip to the item and tapping it, send single touches
 * to a view, and save: tap save, then wait for the saved picture to be opened. The brush and text
 * tests count exact-colour pixels in the saved picture, and the adjust test drags the wheel and
 * compares the filter rule string.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw.ColorAdapter;
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.adapter.EditingToolsAdapter;
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.adapter.ToolType;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import testing.ClickGuard;
import testing.Tap;

/**
 * Waits with EditImageActivity for base/BaseActivity.kt (the compile cycle): it moves to
 * src/test/java when the activity joins the build.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {
    /**
     * Same string as the brush swatch tapped below, so saved pixels are matched against that exact
     * colour, full alpha included.
     */
    private static final int RED = Color.parseColor("#F44336");
    private File input;
    private EditImageActivity activity;

    @Before
    public void setUp() throws Exception {
        ClickGuard.clear();
        // Plain white, so the input holds no red for the count at the end of the brush test.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        input = new File(RuntimeEnvironment.getApplication().getCacheDir(), "input.png");
        try (FileOutputStream out = new FileOutputStream(input)) {
            // PNG is lossless, so the pixels read back are exactly white; the quality value is
            // ignored for PNG.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture reaches the editor as the intent's data URI.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class).setData(Uri.fromFile(input));
        activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
    }

    /**
     * Sends one event at the current uptime and runs what it queued before the next event.
     */
    private void touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item at a position of a strip, scrolled into view. */
    private static View itemAt(RecyclerView strip, int position) {
        // Scrolls first and idles so the strip lays out and binds the item; a position not laid
        // out has no view holder.
        strip.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapTool(ToolType tool) {
        // Taps each position whose tool type matches: none if the tool is absent, twice if it is
        // listed twice.
        List<EditingToolsAdapter.ToolModel> tools = ((EditingToolsAdapter) activity.mRvTools.getAdapter()).toolList;
        for (int i = 0; i < tools.size(); i++) {
            if (tools.get(i).toolType == tool) {
                Tap.on(itemAt(activity.mRvTools, i));
            }
        }
    }

    /** Taps the swatch of a colour in a colour row. */
    private static void tapColour(RecyclerView row, String colour) {
        // The colour string must be in the adapter's colors list; its index picks the item whose
        // circle is tapped.
        Tap.on(itemAt(row, ((ColorAdapter) row.getAdapter()).colors.indexOf(colour)).findViewById(R.id.squareColor_itemCircle));
    }

    /** Taps save and waits for the saved picture to be opened. */
    private Bitmap save() throws Exception {
        Tap.on(activity.findViewById(R.id.editImage_save));
        // Up to 200 rounds with 20 ms of real sleep each, about 4 s, for the save to end and open
        // its result.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            if (opened != null) {
                // The first started activity must be a view of the saved picture; its data path is
                // the saved file.
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                return decode(new File(opened.getData().getPath()));
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the saved picture was not opened");
    }

    private Bitmap decode(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            // BitmapFactory gives null for a file it cannot decode.
            return BitmapFactory.decodeStream(in);
        }
    }

    private int countPixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Exact match on the full ARGB value; a blended edge pixel does not count.
                if (bitmap.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void colourBrushStrokeIsSaved() throws Exception {
        tapTool(ToolType.BRUSH);
        tapColour(activity.mColorBush, "#F44336");
        View canvas = activity.mPhotoEditorView;
        float y = canvas.getHeight() / 2f;
        // A stroke from a quarter to three quarters of the width across the middle passes the
        // centre, which is checked below.
        touch(canvas, MotionEvent.ACTION_DOWN, canvas.getWidth() / 4f, y);
        touch(canvas, MotionEvent.ACTION_MOVE, canvas.getWidth() * 3 / 4f, y);
        touch(canvas, MotionEvent.ACTION_UP, canvas.getWidth() * 3 / 4f, y);

        Bitmap saved = save();
        assertNotNull(saved);
        assertTrue(countPixels(saved, RED) > 0);
        // The input file is unchanged: the stroke went only into the saved copy.
        assertEquals(0, countPixels(decode(input), RED));
        assertEquals(RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void textStickerIsSaved() throws Exception {
        tapTool(ToolType.TEXT);
        View dialog = activity.textEditorDialogFragment.getView();
        ((EditText) dialog.findViewById(R.id.addText_editText)).setText("Hello");
        tapColour(dialog.findViewById(R.id.addText_colors), "#3F51B5");
        Tap.on(dialog.findViewById(R.id.addText_done));
        // Done turns the text into exactly one sticker on the editor view.
        assertEquals(1, activity.mPhotoEditorView.getStickers().size());

        Bitmap saved = save();
        assertTrue(countPixels(saved, Color.parseColor("#3F51B5")) > 0);
    }

    @Test
    public void adjustWheelChangesTheFilterRule() {
        tapTool(ToolType.ADJUST);
        View wheel = activity.adjustSeekBar;
        // One tick is 8 dp in pixels; at density 1 that is 8 px, so the drag ends 25 × 8 + 1 = 201
        // px left of centre.
        float tick = 8 * activity.getResources().getDisplayMetrics().density;
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, 10);
        // One pixel past 25 ticks, so the drag crosses the 25th tick rather than stopping on it.
        touch(wheel, MotionEvent.ACTION_MOVE, wheel.getWidth() / 2f - 25 * tick - 1, 10);
        touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() / 2f - 25 * tick - 1, 10);

        // The drag shows only in the brightness value, 0.5; the rest of the rule string must match
        // as written.
        assertEquals("@adjust brightness 0.5 @adjust contrast 1.0 @adjust saturation 1.0 @vignette 0.6 0.7 "
                + "@adjust sharpen 0.0 1 @adjust whitebalance 0.0 1", activity.mAdjustAdapter.getFilterConfig());
    }
}
