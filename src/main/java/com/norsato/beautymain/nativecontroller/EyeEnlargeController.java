package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.fragment.FaceBeautyController;

/**
 * Eye enlarging: automatic on the detected eyes, or at the points the user aims at.
 */
public class EyeEnlargeController extends FaceBeautyController {

    public NativeBitmap getSourceImage() {
        return source();
    }

    public boolean hasEdits() {
        return hasEffect();
    }

    public boolean hasFaceSelect() {
        return getFaceInfo().isFaceSelected();
    }

    /** The picture differs from how the module got it. */
    public boolean hasPendingEdit() {
        return preview() != source();
    }

    /** The change made so far is kept as a step of the module. */
    public void commitChange() {
        if (hasPendingEdit()) {
            imageStackModels.add(new ImageStackModel("Eye Enlarge"));
        }
    }

    /** The automatic bar shows on a picture with a face. */
    public boolean isAutoShown() {
        return faceEditManager.hasFace();
    }
}
