package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

/**
 * A spot tapped by hand is removed (the tap was kept as an undo step); then the result is shown.
 */
final class AcneAimingTask implements Runnable {
    private final AcneFragment fragment;
    private final String name;
    private final Bitmap bitmap;

    AcneAimingTask(AcneFragment fragment, String name, Bitmap bitmap) {
        this.fragment = fragment;
        this.name = name;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.acneController.process("Acne", 2);
        fragment.onRefresh();
    }
}
