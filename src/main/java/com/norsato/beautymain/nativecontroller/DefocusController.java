package com.norsato.beautymain.nativecontroller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.meitu.core.types.NativeBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Soft focus: the picture blurred (or, for the mosaic effect, pixelated) outside a focus mask
 * (painted where alpha > 0), at an intensity. A preview is made first; applying makes it the
 * current picture (a step that can be undone). The bokeh kernels and LUTs of the engine are not
 * part of this build: every blur is a smooth one of the intensity's radius.
 */
public class DefocusController extends NativeController {
    private static final int MOSAIC = 109;
    private int paintRadius;
    private boolean autoMode = true;
    private boolean manualEdited;
    private Bitmap mask;
    private NativeBitmap current;
    private NativeBitmap previewImage;
    private final List<NativeBitmap> undoSteps = new ArrayList<>();

    public DefocusController(int focusRadius) {
        this.paintRadius = focusRadius;
    }

    public synchronized boolean isInitialized() {
        return getSourceImage() != null;
    }

    public NativeBitmap getSourceImage() {
        return source();
    }

    /** The picture with the applied effect (the source until something is applied). */
    public synchronized NativeBitmap getCurrentImage() {
        return current != null ? current : getSourceImage();
    }

    /** The last preview (the current picture until a preview is made). */
    public synchronized NativeBitmap getPreviewImage() {
        return previewImage != null ? previewImage : getCurrentImage();
    }

    public synchronized void setAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
    }

    public synchronized void setPaintRadius(int radius) {
        paintRadius = radius;
    }

    /** The focus mask painted by hand. */
    public synchronized void setMask(Bitmap mask) {
        this.mask = mask;
        if (!autoMode) {
            manualEdited = true;
        }
    }

    public synchronized boolean isManualEdited() {
        return manualEdited;
    }

    public synchronized boolean isMaskEmpty() {
        return mask == null || isEmpty(mask);
    }

    public synchronized boolean hasFocusArea() {
        return !isMaskEmpty();
    }

    @Override
    public synchronized boolean hasEffect() {
        return current != null;
    }

    public synchronized boolean canUndo() {
        return !undoSteps.isEmpty();
    }

    /** Goes back to the picture before the last apply. */
    public synchronized void undo() {
        if (!undoSteps.isEmpty()) {
            current = undoSteps.remove(undoSteps.size() - 1);
            if (current == getSourceImage()) {
                current = null;
            }
            previewImage = null;
            preview = getCurrentImage();
        }
    }

    // ---- the effects: preview, then apply ----

    public void previewBokeh(NativeBitmap source, Bitmap mask, String kernelPath, String lutPath, int kernelIndex,
                             float radius, int gamma) {
        setPreview(effect(source, mask, Math.round(radius * 100), 0, 100, false));
    }

    public void applyBokeh(NativeBitmap source, Bitmap mask, String kernelPath, String lutPath, int kernelIndex,
                           float radius, int gamma) {
        previewBokeh(source, mask, kernelPath, lutPath, kernelIndex, radius, gamma);
        commit();
    }

    public void previewEffect102(Bitmap mask, int intensity, int min, int max) {
        setPreview(effect(getSourceImage(), mask, intensity, min, max, false));
    }

    public void previewEffect107(Bitmap mask, int intensity, int min, int max) {
        previewEffect102(mask, intensity, min, max);
    }

    public void previewEffect108(Bitmap mask, int intensity, int min, int max) {
        previewEffect102(mask, intensity, min, max);
    }

    /** The mosaic effect: pixelated outside the focus. */
    public void previewEffect109(Bitmap mask, int intensity, int min, int max) {
        setPreview(effect(getSourceImage(), mask, intensity, min, max, true));
    }

    public void applyEffect102(Bitmap mask, int intensity, int min, int max) {
        previewEffect102(mask, intensity, min, max);
        commit();
    }

    public void applyEffect107(Bitmap mask, int intensity, int min, int max) {
        previewEffect107(mask, intensity, min, max);
        commit();
    }

    public void applyEffect108(Bitmap mask, int intensity, int min, int max) {
        previewEffect108(mask, intensity, min, max);
        commit();
    }

    public void applyEffect109(Bitmap mask, int intensity, int min, int max) {
        previewEffect109(mask, intensity, min, max);
        commit();
    }

    private synchronized void setPreview(NativeBitmap image) {
        if (image != null) {
            previewImage = image;
            preview = image;
        }
    }

    private synchronized void commit() {
        if (previewImage == null) {
            return;
        }
        undoSteps.add(getCurrentImage());
        current = previewImage;
        preview = current;
    }

    /**
     * The source blurred (or pixelated) by the intensity mapped from min..max to a radius, kept
     * sharp where the mask is painted.
     */
    private NativeBitmap effect(NativeBitmap source, Bitmap focusMask, int intensity, int min, int max, boolean pixelate) {
        if (source == null || source.getImage() == null) {
            return null;
        }
        Bitmap picture = source.getImage();
        int width = picture.getWidth();
        int height = picture.getHeight();
        float strength = max > min ? Math.max(0f, Math.min(1f, (float) (intensity - min) / (max - min))) : intensity / 100f;
        int factor = Math.max(1, Math.round(2 + strength * Math.max(8, paintRadius / 2f)));
        Bitmap small = Bitmap.createScaledBitmap(picture, Math.max(1, width / factor), Math.max(1, height / factor), !pixelate);
        Bitmap result = Bitmap.createScaledBitmap(small, width, height, !pixelate).copy(Bitmap.Config.ARGB_8888, true);
        if (focusMask != null) {
            // the focus: the sharp picture where the mask is painted
            Bitmap sharp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(sharp);
            canvas.drawBitmap(Bitmap.createScaledBitmap(focusMask, width, height, true), 0, 0, null);
            Paint in = new Paint();
            in.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(picture, 0, 0, in);
            new Canvas(result).drawBitmap(sharp, 0, 0, null);
        }
        return NativeBitmap.createBitmap(result);
    }

    private static boolean isEmpty(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        for (int y = 0; y < height; y += 4) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x += 4) {
                if (row[x] >>> 24 != 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
