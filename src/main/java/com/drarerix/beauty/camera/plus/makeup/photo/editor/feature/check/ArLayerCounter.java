package com.drarerix.beauty.camera.plus.makeup.photo.editor.feature.check;

import android.content.Context;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

import java.util.List;

/** Counts the edit steps of one kind, for users in the experiment that rewards them. */
public class ArLayerCounter {

    private final int editType;
    private final int abCode;

    public ArLayerCounter(int editType, int abCode) {
        this.editType = editType;
        this.abCode = abCode;
    }

    /** The steps of the kind; 0 outside the experiment. */
    public int count(Context context, List<ImageStackModel> stacks) {
        if (stacks == null || !AbTestHelper.isInGroup(context, abCode)) {
            return 0;
        }
        int count = 0;
        for (ImageStackModel model : stacks) {
            if (model.getEditType() == editType) {
                count++;
            }
        }
        return count;
    }
}
