/*
 * Worker-thread job that records an undo step, runs the dark-circles process in mode 2, then asks
 * the fragment to refresh.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

/**
 * The painted stroke is lightened (an undoable step); then the result is shown.
 */
final class DarkCirclesMaskConfirmTask implements Runnable {
    private final DarkCirclesFragment fragment;
    private final String name;
    private final Bitmap bitmap;

    DarkCirclesMaskConfirmTask(DarkCirclesFragment fragment, String name, Bitmap bitmap) {
        this.fragment = fragment;
        this.name = name;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        // The undo step is kept before processing, so an undo returns to the picture as it was
        // before this stroke.
        fragment.imageStackModel.keepUndoStep();
        fragment.imageStackModel.process("DarkCircles", 2);
        fragment.onRefresh();
    }
}
