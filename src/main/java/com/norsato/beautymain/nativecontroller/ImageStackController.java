package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A painted-mask effect on a face (dark circles): automatic on a detected face, else by hand;
 * each operation can be undone.
 */
public class ImageStackController extends EliminationController {
    private final Deque<NativeBitmap> undoSteps = new ArrayDeque<>();

    public boolean hasMultiFace() {
        return faceEditManager.isMultiFace();
    }

    public boolean isAutoAvailable() {
        return faceEditManager.hasFace();
    }

    public boolean isBusy() {
        return faceEditManager.isProcessing();
    }

    public boolean needsFaceSelect() {
        return hasMultiFace();
    }

    /** Keeps the result before the next operation, so it can be undone. */
    public synchronized void prepareOperation() {
        NativeBitmap current = preview();
        if (current != null) {
            undoSteps.push(NativeBitmap.createBitmap(current.getImage()));
        }
    }
}
