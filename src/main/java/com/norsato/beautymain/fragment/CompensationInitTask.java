/*
 * Builds the colour adjuster on the worker thread. It then hands it to the fragment on the UI
 * thread, where the field and the active tune controller are set together.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;

import core.beauty.gl.adjust.ColorAdjuster;

/**
 * Prepares CompensationFragment's colour adjuster off the UI thread and makes it the GL effect.
 */
final class CompensationInitTask implements Runnable {
    private final CompensationFragment fragment;
    private final String name;

    CompensationInitTask(CompensationFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        Activity activity = fragment.hostActivity;
        // Stops before building when the host is gone or closing, so no adjuster is made for a
        // page that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ColorAdjuster adjuster = new ColorAdjuster(activity, fragment.glSurfaceView, fragment.upShowView);
        // The field is written only on the UI thread, so UI code reading fragment.adjuster sees it
        // set in the same step as the controller.
        activity.runOnUiThread(() -> {
            fragment.adjuster = adjuster;
            fragment.setTuneController(adjuster);
        });
    }
}
