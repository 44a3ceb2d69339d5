/*
 * Builds a smoothing scrawl controller on a worker thread, or reuses the fragment's own if it has
 * one. The controller is then installed on the UI thread.
 */
package com.norsato.beautymain.fragment;

import feature.core.data.controller.SmoothScrawlController;

/**
 * Sets up the smoothing effect on the picture view (once), then shows the undo and brush state.
 */
final class SmoothInitRunnable implements Runnable {
    private final SmoothFragment fragment;
    private final String name;

    SmoothInitRunnable(SmoothFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        SmoothScrawlController controller = fragment.smoothDataSource != null ? fragment.smoothDataSource
                : new SmoothScrawlController(fragment.hostActivity, fragment.glSurfaceView, fragment.upShowView);
        fragment.runOnUi(() -> {
            // Checked again on the UI thread. If another run installed a controller in the
            // meantime, the one built here is dropped and the first one stays.
            if (fragment.smoothDataSource == null) {
                fragment.smoothDataSource = controller;
                fragment.setScrawlController(controller);
            }
            // The loading view is dismissed and the undo button updated on every run, whether the
            // controller was reused or not.
            fragment.dismissLoading();
            fragment.updateUndoButton();
        });
    }
}
