package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.fragment.FaceBeautyController;


/**
 * Spot removal: each tap's result is kept as an undo step.
 */
public class AcneController extends FaceBeautyController {
    public NativeBitmap getOriginalBitmap() {
        return source();
    }

    public boolean hasFace() {
        return faceEditManager.hasFace();
    }

    public boolean isBusy() {
        return isProcessing();
    }

    public boolean needSelectFace() {
        return isNeedSelectFace();
    }

    /** Keeps the result before the next tap, so the tap can be undone. */
    public synchronized void saveUndoStep() {
        keepUndoStep();
    }
}
