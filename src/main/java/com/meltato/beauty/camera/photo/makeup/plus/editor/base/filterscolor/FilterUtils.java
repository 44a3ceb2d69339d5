/*
 * Holds the filter engine's rule strings for filters and overlays and renders one preview per
 * rule. Both public methods run the same loop, so preview i always belongs to rule i of its array.
 * FilterViewAdapter relies on that pairing.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor;

import android.graphics.Bitmap;

import org.wysaid.nativePort.CGENativeLibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter and overlay rules (in the filter engine's rule language) and their previews.
 */
public class FilterUtils {

    /**
     * The first rule of each array is the empty string; the order here sets the order of the
     * previews.
     */
    public static final String[] EFFECT_CONFIGS = {
            "",
            "@adjust saturation 0",
            "@adjust brightness 0.1 @adjust contrast 1.2",
            "@adjust whitebalance 0.3 1",
            "@adjust whitebalance -0.3 1",
            "@adjust saturation 1.5 @adjust contrast 1.1",
            "@adjust exposure 0.3",
            "@adjust saturation 0.5 @adjust contrast 0.9",
    };

    public static final String[] OVERLAY_CONFIG = {
            "",
            "@vignette 0.1 0.7",
            "@vignette 0.3 0.9",
            "@adjust brightness 0.2 @vignette 0.2 0.8",
    };

    public static List<Bitmap> getLstBitmapWithFilter(Bitmap bitmap) {
        return getLstBitmap(bitmap, EFFECT_CONFIGS);
    }

    public static List<Bitmap> getLstBitmapWithOverlay(Bitmap bitmap) {
        return getLstBitmap(bitmap, OVERLAY_CONFIG);
    }

    private static List<Bitmap> getLstBitmap(Bitmap bitmap, String[] configs) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (String config : configs) {
            // Each rule is applied to the whole given bitmap with the same third argument, 0.8;
            // the eight filter rules give eight list entries, in rule order.
            bitmaps.add(CGENativeLibrary.filterImage_MultipleEffects(bitmap, config, 0.8f));
        }
        return bitmaps;
    }
}
