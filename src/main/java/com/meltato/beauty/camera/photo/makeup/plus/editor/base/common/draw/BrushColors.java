package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.draw;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The colours of the colour and blur brushes.
 */
public final class BrushColors {

    /**
     * A new list each call, so a caller may add to it.
     */
    public static List<String> lstColorForBrush() {
        return new ArrayList<>(Arrays.asList("#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
                "#2196F3", "#00BCD4", "#4CAF50", "#FFEB3B", "#FF9800", "#795548"));
    }
}
