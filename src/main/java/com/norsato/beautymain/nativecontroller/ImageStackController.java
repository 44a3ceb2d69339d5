package com.norsato.beautymain.nativecontroller;

/**
 * A painted-mask effect on a face (dark circles): automatic on a detected face, else by hand;
 * each operation can be undone.
 */
public class ImageStackController extends EliminationController {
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

    /** Before an operation (a stroke or an undo): the module's copy of the picture is made. */
    public synchronized void prepareOperation() {
        source();
    }
}
