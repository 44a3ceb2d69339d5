/*
 * Builds a whitening scrawl controller on a worker thread, or reuses the fragment's own if it has
 * one. The controller is then installed on the UI thread.
 */
package com.norsato.beautymain.fragment;

import feature.core.data.controller.TeethScrawlController;

/**
 * Sets up the whitening effect on the picture view (once), then shows the undo and brush state.
 */
final class TeethInitRunnable implements Runnable {
    private final TeethWhitenFragment fragment;
    private final String name;

    TeethInitRunnable(TeethWhitenFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        TeethScrawlController controller = fragment.teethDataSource != null ? fragment.teethDataSource
                : new TeethScrawlController(fragment.hostActivity, fragment.glSurfaceView, fragment.upShowView);
        fragment.runOnUi(() -> {
            // Checked again on the UI thread. If a controller was installed in the meantime, the
            // one built here is dropped and the first one stays.
            if (fragment.teethDataSource == null) {
                fragment.teethDataSource = controller;
                fragment.setScrawlController(controller);
            }
            // Loading is dismissed and the undo button updated on every run, whether the
            // controller is new or reused.
            fragment.dismissLoading();
            fragment.updateUndoButton();
        });
    }
}
