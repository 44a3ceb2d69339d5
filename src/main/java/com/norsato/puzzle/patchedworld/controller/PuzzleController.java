/*
 * Keeps up to puzzleNum photos as ImagePatch objects with a parallel list of their paths and draws
 * them into its own CollageView, sized to the chosen height-to-width ratio. Slot rectangles are
 * never stored: slotsFor recomputes them from the current size, ratio and frame share for drawing,
 * hit-testing, the guide and saving. Every change passes through changed, which updates the edit
 * fingerprint in content, redraws and may show the clip guide once. save renders the same layout
 * 1080 px wide and writes it through TaskExecutor, reporting back through MainHandler.
 */
package com.norsato.puzzle.patchedworld.controller;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.puzzle.patchedworld.ImagePatch;
import com.norsato.puzzle.patchedworld.PuzzleEditHost;
import com.norsato.puzzle.patchedworld.bean.ProportionItem;
import com.norsato.util.MainHandler;
import com.norsato.util.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays the collage's photos out as patches in rows (as even as the count allows) inside the
 * chosen shape, with a frame between them; a tap selects a photo and a second tap asks the host
 * to replace it; save draws the collage into one JPEG.
 */
public class PuzzleController {
    /**
     * Width of the saved image; decode also samples photos down only while their longer side stays
     * at least this long.
     */
    private static final int MAX_SIDE = 1080;
    private final ViewGroup container;
    /**
     * Slot count; loadImage drops photos past it, and slotsFor needs it to be at least 1, since it
     * divides by the row count.
     */
    private final int puzzleNum;
    /**
     * Parallel with paths: index i of each is slot i, and both only grow by appending.
     */
    private final List<ImagePatch> patches = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final CollageView collageView;
    private Callback callback;
    private float ratio = 1f;
    private float frameSize;
    private int selectedIndex = -1;
    /**
     * Makes the clip guide appear only once per controller.
     */
    private boolean guideShown;
    /**
     * A failed write stores null here, so the next save renders again even without edits.
     */
    private String lastSavedPath;
    // What the user made of the collage (the photos as first loaded are none); the screen compares
    // it to know whether there are edits.
    private String content = "";

    public interface Callback {
        void showClipOverlay(float top, int guideHeight);
    }

    public interface SaveCallback {
        // A null path: the image could not be written.
        void onSaved(String path);
    }

    public PuzzleController(View puzzleLayout, View puzzleContainer, int puzzleNum) {
        this.container = (ViewGroup) puzzleContainer;
        this.puzzleNum = puzzleNum;
        collageView = new CollageView(puzzleContainer.getContext());
        container.addView(collageView, container instanceof FrameLayout
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A tap beside the collage drops the selection.
        puzzleLayout.setOnClickListener(v -> select(-1));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Decodes the photo on the calling thread; it then goes into the selected slot (when
     * intoSelected and a slot is selected) or the next free one.
     */
    public void loadImage(CAImageInfo info, boolean intoSelected, Context context) {
        if (info == null) {
            return;
        }
        Bitmap bitmap = decode(info.getImagePath());
        if (bitmap == null) {
            return;
        }
        // The slot is chosen when the posted block runs, after earlier posts, so photos loaded in
        // a row take slots 0, 1, 2 and so on.
        MainHandler.post(() -> {
            int slot = intoSelected && selectedIndex >= 0 ? selectedIndex : patches.size();
            // Example: puzzleNum 4 with four patches sends a photo not aimed at the selection to
            // slot 4, where it is recycled unused.
            if (slot >= puzzleNum) {
                bitmap.recycle();
                return;
            }
            if (slot < patches.size()) {
                patches.get(slot).setSourcePath(info.getImagePath()).setBitmap(bitmap);
                paths.set(slot, info.getImagePath());
            } else {
                patches.add(new ImagePatch.ImagePatchBuilder().setSourcePath(info.getImagePath()).setSequence(slot).build().setBitmap(bitmap));
                paths.add(info.getImagePath());
            }
            // Replacements count as edits; initial loads pass false, so the photos as first loaded
            // leave content unchanged.
            changed(intoSelected);
        });
    }

    public void setProportion(ProportionItem item) {
        ratio = item.getRatio();
        // onMeasure derives the view size from ratio, so a layout pass must run before the redraw.
        collageView.requestLayout();
        changed();
    }

    // The frame between the photos, as a share of the collage's width.
    public void setFrameSize(float frameSize) {
        this.frameSize = frameSize;
        changed();
    }

    /**
     * Draws the collage 1080 px wide into a JPEG under Pictures and lists it in the MediaStore.
     * Without edits since the last save, the image saved then is given again.
     */
    public void save(SaveCallback saveCallback, boolean hasEdit) {
        if (!hasEdit && lastSavedPath != null && new File(lastSavedPath).exists()) {
            saveCallback.onSaved(lastSavedPath);
            return;
        }
        Context context = container.getContext().getApplicationContext();
        int width = MAX_SIDE;
        // Example: a 3:4 shape has ratio 4/3, giving 1080 x 1440.
        int height = Math.round(MAX_SIDE * ratio);
        List<Rect> slots = slotsFor(width, height);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawn on the calling thread with no selection outline; it also sets each patch's bounds
        // to these 1080-wide slots until the view draws again.
        drawCollage(new Canvas(out), slots, -1);
        TaskExecutor.execute(() -> {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, "Collage_" + System.currentTimeMillis() + ".jpg");
            String path = null;
            if (dir.exists() || dir.mkdirs()) {
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    out.compress(Bitmap.CompressFormat.JPEG, 95, stream);
                    // Set before the MediaStore insert, so a failing insert still reports the
                    // written file.
                    path = file.getAbsolutePath();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
            out.recycle();
            String saved = path;
            MainHandler.post(() -> {
                lastSavedPath = saved;
                saveCallback.onSaved(saved);
            });
        });
    }

    public void release() {
        for (ImagePatch patch : patches) {
            patch.recycle();
        }
        patches.clear();
    }

    private void select(int index) {
        selectedIndex = index;
        collageView.invalidate();
    }

    private void changed() {
        changed(true);
    }

    private void changed(boolean edit) {
        if (edit) {
            // Example: [/a.jpg, /b.jpg]|1.0|0.02; a new path, ratio or frame share gives a
            // different string.
            content = paths + "|" + ratio + "|" + frameSize;
        }
        collageView.invalidate();
        // Needs a callback, a patch and a laid-out view to place the guide over the first slot;
        // until then each change tries again.
        if (!guideShown && callback != null && !patches.isEmpty() && collageView.getHeight() > 0) {
            guideShown = true;
            int[] location = new int[2];
            collageView.getLocationInWindow(location);
            List<Rect> slots = slotsFor(collageView.getWidth(), collageView.getHeight());
            callback.showClipOverlay(location[1] + slots.get(0).top, slots.get(0).height());
        }
    }

    /**
     * Slots for the photo count: ceil(sqrt(n)) per row, the last row sharing its width among what
     * is left; frameSize * width apart and from the edges.
     */
    private List<Rect> slotsFor(int width, int height) {
        List<Rect> slots = new ArrayList<>();
        // Example: puzzleNum 5 gives 3 columns and 2 rows, the last row holding 2.
        int columns = (int) Math.ceil(Math.sqrt(puzzleNum));
        int rows = (int) Math.ceil(puzzleNum / (float) columns);
        int gap = Math.round(frameSize * width);
        // Continuing, with a 1080 square and frameSize 0.02: gap 22, rowHeight (1080 - 66) / 2 =
        // 507, row 0 cells (1080 - 88) / 3 = 330 wide, row 1 cells 507. Dropped remainders widen
        // the right and bottom margins slightly.
        int rowHeight = (height - gap * (rows + 1)) / rows;
        for (int r = 0; r < rows; r++) {
            int inRow = r == rows - 1 ? puzzleNum - columns * (rows - 1) : columns;
            int cellWidth = (width - gap * (inRow + 1)) / inRow;
            int top = gap + r * (rowHeight + gap);
            for (int c = 0; c < inRow; c++) {
                int left = gap + c * (cellWidth + gap);
                slots.add(new Rect(left, top, left + cellWidth, top + rowHeight));
            }
        }
        return slots;
    }

    private void drawCollage(Canvas canvas, List<Rect> slots, int selected) {
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < patches.size() && i < slots.size(); i++) {
            ImagePatch patch = patches.get(i);
            Rect slot = slots.get(i);
            patch.setBounds(slot.left, slot.top, slot.right, slot.bottom);
            Bitmap bitmap = patch.getBitmap();
            // Slots emptied by a too-wide frame and missing or recycled bitmaps stay white.
            if (bitmap == null || bitmap.isRecycled() || slot.isEmpty()) {
                continue;
            }
            // Centre crop: the largest part of the photo with the slot's shape.
            float scale = Math.max(slot.width() / (float) bitmap.getWidth(), slot.height() / (float) bitmap.getHeight());
            // Example: a 330 x 507 slot over a 1000 x 1000 photo gives scale 0.507 and a 651 x
            // 1000 source from x 174, cropping both sides evenly.
            int srcWidth = Math.round(slot.width() / scale);
            int srcHeight = Math.round(slot.height() / scale);
            int left = (bitmap.getWidth() - srcWidth) / 2;
            int top = (bitmap.getHeight() - srcHeight) / 2;
            // getAlpha is taken as a 0 to 1 fraction of the paint's 255.
            paint.setAlpha(Math.round(patch.getAlpha() * 255));
            canvas.drawBitmap(bitmap, new Rect(left, top, left + srcWidth, top + srcHeight), slot, paint);
        }
        if (selected >= 0 && selected < slots.size()) {
            Paint stroke = new Paint();
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(6);
            stroke.setColor(0xFFFF5C8A);
            canvas.drawRect(slots.get(selected), stroke);
        }
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved longer side would still reach 1080: a 4000 px side
        // gives sample 2 and a 2000 px bitmap. An unreadable file reports no size, keeps sample 1
        // and decodes to null, which loadImage drops.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    class CollageView extends View {

        CollageView(Context context) {
            super(context);
        }

        // The largest size with the collage's shape that fits the space given.
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Example with ratio 4/3: 1000 x 1600 available gives 1000 x 1333, and 1000 x 800
            // gives 600 x 800. A height of 0 takes the height from the width.
            if (height == 0 || height > width * ratio) {
                height = Math.round(width * ratio);
            } else {
                width = Math.round(height / ratio);
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            drawCollage(canvas, slotsFor(getWidth(), getHeight()), selectedIndex);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event is consumed so the view keeps receiving the gesture up to ACTION_UP, the
            // only action handled.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            List<Rect> slots = slotsFor(getWidth(), getHeight());
            int hit = -1;
            // Only slots that hold a patch count, so a tap on an empty slot or a gap gives -1.
            for (int i = 0; i < slots.size() && i < patches.size(); i++) {
                if (slots.get(i).contains((int) event.getX(), (int) event.getY())) {
                    hit = i;
                }
            }
            // A tap on the selected photo asks the host for a replacement when the context
            // implements PuzzleEditHost; any other tap selects the hit or clears the selection.
            if (hit >= 0 && hit == selectedIndex && getContext() instanceof PuzzleEditHost) {
                ((PuzzleEditHost) getContext()).onRequestReplaceImage();
            } else {
                select(hit);
            }
            return true;
        }
    }
}
