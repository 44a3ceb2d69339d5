/*
 * Keeps a list of picture versions with a cursor. The source picture is added lazily as step 0.
 * Each eliminate that changes a pixel drops any steps after the cursor and appends a new version,
 * while undo and redo only move the cursor. After each change the cursor's version is stored in
 * the inherited preview field. All public methods synchronize on the model, so eliminate can run
 * on a worker thread while the UI thread asks canUndo or canRedo.
 */
package com.norsato.beautymain.fragment.elimination;

import android.graphics.Bitmap;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.nativecontroller.NativeController;

import java.util.ArrayList;
import java.util.List;

/**
 * The eliminate pen's work: each painted mask removes what it covers (each masked pixel takes the
 * colour between the nearest unmasked pixels of its row, or of its column at the row's ends),
 * giving one step; the steps can be undone and redone, and the last one is the result.
 */
public class EliminationModel extends NativeController {
    private final List<NativeBitmap> steps = new ArrayList<>();
    /**
     * -1 means nothing has been added yet; otherwise it points at the shown step, and the steps
     * after it can be redone.
     */
    private int index = -1;

    public synchronized NativeBitmap getOriginal() {
        NativeBitmap original = source();
        // Step 0 is added only once, and only when source() returns a picture; until then index
        // stays -1 and getCurrent returns null.
        if (steps.isEmpty() && original != null) {
            steps.add(original);
            index = 0;
        }
        return original;
    }

    public synchronized NativeBitmap getCurrent() {
        getOriginal();
        return index < 0 ? null : steps.get(index);
    }

    /** Removes what the mask (the picture's size; painted where alpha > 0) covers, as a new step. */
    public synchronized void eliminate(Bitmap mask) {
        NativeBitmap current = getCurrent();
        if (current == null || mask == null) {
            return;
        }
        Bitmap picture = current.getImage();
        int width = picture.getWidth();
        int height = picture.getHeight();
        // Scaling without filtering keeps the mask's edges hard, with no blended alpha.
        Bitmap scaledMask = mask.getWidth() == width && mask.getHeight() == height ? mask
                : Bitmap.createScaledBitmap(mask, width, height, false);
        int[] pixels = new int[width * height];
        int[] maskPixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        scaledMask.getPixels(maskPixels, 0, width, 0, 0, width, height);
        boolean changed = false;
        for (int y = 0; y < height; y++) {
            int x = 0;
            while (x < width) {
                // Any nonzero alpha counts as painted, so even the faint anti-aliased edge of a
                // stroke is removed.
                if (maskPixels[y * width + x] >>> 24 == 0) {
                    x++;
                    continue;
                }
                int start = x;
                while (x < width && maskPixels[y * width + x] >>> 24 != 0) {
                    x++;
                }
                // x now stops at the first unmasked pixel or at the row's end, so the run is
                // [start, x).
                fillRun(pixels, maskPixels, width, height, y, start, x);
                changed = true;
            }
        }
        // A blank mask adds no step, so an empty stroke does not make undo available.
        if (!changed) {
            return;
        }
        Bitmap result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        // A new step after undos drops the undone ones: steps A, B, C with index 0 become A, D.
        while (steps.size() > index + 1) {
            steps.remove(steps.size() - 1);
        }
        steps.add(NativeBitmap.createBitmap(result));
        index++;
        preview = steps.get(index);
    }

    /** Fills row y from start (inclusive) to end (exclusive) between its unmasked neighbours. */
    private static void fillRun(int[] pixels, int[] mask, int width, int height, int y, int start, int end) {
        // Example: row L, _, _, R with a masked run of 2 gives t = 1/3 and 2/3, a third and two
        // thirds of the way from L to R. When one side is the row's edge, the other side's colour
        // is copied; when the whole row is masked, the column neighbour is used.
        int row = y * width;
        Integer left = start > 0 ? pixels[row + start - 1] : null;
        Integer right = end < width ? pixels[row + end] : null;
        for (int x = start; x < end; x++) {
            int color;
            if (left != null && right != null) {
                float t = (x - start + 1f) / (end - start + 1f);
                color = blend(left, right, t);
            } else if (left != null || right != null) {
                color = left != null ? left : right;
            } else {
                color = columnNeighbour(pixels, mask, width, height, x, y);
            }
            pixels[row + x] = color;
        }
    }

    private static int columnNeighbour(int[] pixels, int[] mask, int width, int height, int x, int y) {
        // Searches outward one row at a time, checking above before below, for the nearest
        // unmasked pixel of the column; if the whole column is masked, the pixel keeps its own
        // colour.
        for (int d = 1; d < height; d++) {
            if (y - d >= 0 && mask[(y - d) * width + x] >>> 24 == 0) {
                return pixels[(y - d) * width + x];
            }
            if (y + d < height && mask[(y + d) * width + x] >>> 24 == 0) {
                return pixels[(y + d) * width + x];
            }
        }
        return pixels[y * width + x];
    }

    private static int blend(int a, int b, float t) {
        // Each channel, alpha included, is mixed linearly and rounded: for example, red 0 and 255
        // at t = 1/3 gives 85.
        int alpha = Math.round((a >>> 24) * (1 - t) + (b >>> 24) * t);
        int red = Math.round(((a >> 16) & 0xff) * (1 - t) + ((b >> 16) & 0xff) * t);
        int green = Math.round(((a >> 8) & 0xff) * (1 - t) + ((b >> 8) & 0xff) * t);
        int blue = Math.round((a & 0xff) * (1 - t) + (b & 0xff) * t);
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    public synchronized boolean canUndo() {
        // Index 0 is the source picture, which cannot be undone.
        return index > 0;
    }

    public synchronized boolean canRedo() {
        return index >= 0 && index < steps.size() - 1;
    }

    public synchronized void undo() {
        if (canUndo()) {
            preview = steps.get(--index);
        }
    }

    public synchronized void redo() {
        if (canRedo()) {
            preview = steps.get(++index);
        }
    }

    /** Something was removed. */
    public synchronized boolean canApply() {
        // True once the cursor is past the source, so undoing every removal turns apply off again.
        return index > 0;
    }
}
