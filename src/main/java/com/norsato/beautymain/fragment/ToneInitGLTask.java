/*
 * Builds a tone controller on a worker thread unless the fragment already has one. It is then
 * installed on the UI thread, and the fragment is marked initialized.
 */
package com.norsato.beautymain.fragment;

import framework.common.draw.controller.ToneController;

/**
 * Sets up the skin tone on the picture view (once) at the slider's level.
 */
final class ToneInitGLTask implements Runnable {
    private final NewTonesFragment fragment;
    private final String name;

    ToneInitGLTask(NewTonesFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        ToneController controller = fragment.toneController != null ? fragment.toneController
                : new ToneController(fragment.hostActivity, fragment.glSurfaceView, fragment.upShowView);
        fragment.runOnUi(() -> {
            // Only a newly installed controller gets a level, read from the slider at install
            // time: progress 40 gives 0.4f.
            if (fragment.toneController == null) {
                fragment.toneController = controller;
                fragment.setTuneController(controller);
                controller.setLevel(fragment.seekBar.getProgress() / 100f);
            }
            // The flag is set and loading dismissed on every run, also when the controller was
            // reused.
            fragment.initialized = true;
            fragment.dismissLoading();
        });
    }
}
