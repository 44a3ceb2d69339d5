/*
 * Counts the steps of each edit type in a SparseIntArray, which keeps its keys sorted, and writes
 * them as type:count pairs under edit_steps. A null or empty list leaves params untouched, and
 * null steps are skipped. Steps of types 38, 34, 34 give "34:2,38:1".
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.helper.stats;

import android.util.SparseIntArray;

import com.norsato.beautymain.nativecontroller.ImageStackModel;

import java.util.List;
import java.util.Map;

/** The save event's count of the edit steps of each kind, e.g. "34:2,38:1" (edit type:steps). */
public class EditStats {

    public static void collect(Map<String, String> params, List<ImageStackModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        SparseIntArray counts = new SparseIntArray();
        for (ImageStackModel model : models) {
            if (model != null) {
                // get answers 0 for a type not yet seen, so the first step of a type stores 1.
                counts.put(model.getEditType(), counts.get(model.getEditType()) + 1);
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < counts.size(); i++) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(counts.keyAt(i)).append(':').append(counts.valueAt(i));
        }
        params.put("edit_steps", builder.toString());
    }
}
