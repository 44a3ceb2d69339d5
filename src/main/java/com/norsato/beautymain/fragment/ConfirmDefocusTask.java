/*
 * Runs on a worker thread: it gives the painted mask to the fragment's processor and reapplies the
 * current effect at the slider's intensity. It then passes the preview image back to the fragment
 * on the UI thread. The fragment's busy flag is raised around the processor work.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * A stroke on the soft-focus picture ended: the effect is previewed again off the UI thread with
 * the new focus mask, and the page shows the result.
 */
final class ConfirmDefocusTask implements Runnable {
    private final SoftFocusFragment fragment;
    private final String name;
    private final ArrayList<PointF> points;
    private final boolean confirmMode;
    private final boolean applyEffect;
    private final Bitmap currentBitmap;
    private final Bitmap maskBitmap;

    ConfirmDefocusTask(SoftFocusFragment fragment, String name, ArrayList<PointF> points, boolean confirmMode,
                       boolean applyEffect, Bitmap currentBitmap, Bitmap maskBitmap) {
        this.fragment = fragment;
        this.name = name;
        this.points = points;
        this.confirmMode = confirmMode;
        this.applyEffect = applyEffect;
        this.currentBitmap = currentBitmap;
        this.maskBitmap = maskBitmap;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        // Nothing is rendered without a processor, a chosen effect and at least one stroke point,
        // and then no result is posted either.
        if (fragment.processor == null || fragment.currentEffect == null || points.isEmpty()) {
            return;
        }
        fragment.busy = true;
        fragment.processor.setMask(maskBitmap);
        // The mask is set before the intensity is reapplied so that the render uses the new
        // stroke.
        fragment.applyIntensity(fragment.currentEffect.mEffectId, fragment.intensitySeekBar.getProgress());
        fragment.busy = false;
        // Falls back to the bitmap captured when the stroke ended if the processor has no preview
        // image.
        Bitmap result = fragment.processor.getPreviewImage() == null ? currentBitmap
                : fragment.processor.getPreviewImage().getImage();
        // The result is posted only while the activity is alive; applyBitmapResult receives false,
        // applyEffect and true.
        if (fragment.isActivityAlive()) {
            fragment.hostActivity.runOnUiThread(() -> fragment.applyBitmapResult(result, false, applyEffect, true));
        }
    }
}
