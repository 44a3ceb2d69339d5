package com.norsato.beautymain.fragment;

import android.app.Activity;

import core.beauty.gl.adjust.ColorAdjuster;

/**
 * Prepares AdjustFragment's colour adjuster off the UI thread: it becomes the GL effect and the
 * listener of the panel's values; the loading view then goes.
 */
final class InitGLTask implements Runnable {
    private final AdjustFragment fragment;
    private final String name;

    InitGLTask(AdjustFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        Activity activity = fragment.hostActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ColorAdjuster adjuster = new ColorAdjuster(activity, fragment.glSurfaceView, fragment.upShowView);
        activity.runOnUiThread(() -> {
            fragment.adjustListener = adjuster;
            fragment.setTuneController(adjuster);
            fragment.dismissLoading();
        });
    }
}
