/*
 * Runs the smoothing of a confirmed stroke on a worker thread: processing is marked as started, an
 * undo step is kept before the native "Wrinkle" process runs, so that undo can go back to the
 * picture before this stroke, and then the view is refreshed.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

/**
 * The painted stroke is smoothed (an undoable step); then the result is shown.
 */
final class WrinkleConfirmTask implements Runnable {
    private final RemoveWrinkleFragment fragment;
    private final String name;
    private final Bitmap bitmap;

    WrinkleConfirmTask(RemoveWrinkleFragment fragment, String name, Bitmap bitmap) {
        this.fragment = fragment;
        this.name = name;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.onProcessingStart();
        fragment.nativeController.keepUndoStep();
        fragment.nativeController.process("Wrinkle", 2);
        fragment.refreshView();
    }
}
