package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.fragment.FaceBeautyController;

/**
 * Face slimming: automatic on the detected faces, or pushed by hand.
 */
public class SlimNativeController extends FaceBeautyController {
    private volatile boolean interrupted;

    public NativeBitmap getPreviewBitmap() {
        return preview();
    }

    /** A face still has to be picked before the automatic slimming. */
    public boolean getSelectedFace() {
        return isNeedSelectFace();
    }

    public boolean hasFaces() {
        return faceEditManager.hasFace();
    }

    public boolean hasManualEdit() {
        for (ImageStackModel model : imageStackModels) {
            if ("manual".equals(model.getItemName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isAutoApplied() {
        for (ImageStackModel model : imageStackModels) {
            if ("auto".equals(model.getItemName())) {
                return true;
            }
        }
        return false;
    }

    /** Stops the slimming under way; it checks isInterrupted between its steps. */
    public void interruptProcess() {
        interrupted = true;
    }

    public boolean isInterrupted() {
        return interrupted;
    }
}
