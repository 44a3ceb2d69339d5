package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.fragment.FaceBeautyController;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Spot removal: each tap's result is kept as an undo step.
 */
public class AcneController extends FaceBeautyController {
    private final Deque<NativeBitmap> undoSteps = new ArrayDeque<>();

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
        NativeBitmap current = preview();
        if (current != null) {
            undoSteps.push(NativeBitmap.createBitmap(current.getImage()));
        }
    }
}
