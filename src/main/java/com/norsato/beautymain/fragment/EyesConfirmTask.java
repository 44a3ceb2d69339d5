package com.norsato.beautymain.fragment;

import android.graphics.PointF;

/**
 * The aimed eye is enlarged (an undoable step: the centre and radius in the picture's pixels); then
 * the result is shown.
 */
final class EyesConfirmTask implements Runnable {
    private final EyesEnlargeFragment fragment;
    private final String name;
    private final PointF center;
    private final float radius;

    EyesConfirmTask(EyesEnlargeFragment fragment, String name, PointF center, float radius) {
        this.fragment = fragment;
        this.name = name;
        this.center = center;
        this.radius = radius;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.controller.keepUndoStep();
        fragment.controller.process("Eye Enlarge", 2, center.x, center.y, radius);
        fragment.onRefresh();
    }
}
