package com.norsato.beautymain.fragment;

import android.graphics.PointF;

/**
 * A push by hand (an undoable step: its two ends in the picture's pixels and its strength); then
 * the result is shown.
 */
final class SlimConfirmTask implements Runnable {
    private final SlimFragment fragment;
    private final String name;
    private final PointF leftPoint;
    private final PointF rightPoint;
    private final float slimIntensity;

    SlimConfirmTask(SlimFragment fragment, String name, PointF leftPoint, PointF rightPoint, float slimIntensity) {
        this.fragment = fragment;
        this.name = name;
        this.leftPoint = leftPoint;
        this.rightPoint = rightPoint;
        this.slimIntensity = slimIntensity;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.slimController.keepUndoStep();
        fragment.slimController.process("manual", 2, leftPoint.x, leftPoint.y, rightPoint.x, rightPoint.y, slimIntensity);
        fragment.manualEdited = true;
        fragment.showNativeResult(fragment.slimImageView, false);
        fragment.refreshUndoState();
    }
}
