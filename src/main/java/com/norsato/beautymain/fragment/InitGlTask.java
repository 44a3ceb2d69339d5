/*
 * Builds the brightening renderer on a worker thread and hands it to the fragment on the UI
 * thread, where the fragment's renderer field is set.
 */
package com.norsato.beautymain.fragment;

import app.core.beauty.controller.EyesBrightenRenderer;

/**
 * Sets up the eye brightening on the picture view (once), then shows the undo and brush state.
 */
final class InitGlTask implements Runnable {
    private final EyesBrightenFragment fragment;
    private final String name;

    InitGlTask(EyesBrightenFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        // An existing renderer is reused; otherwise a new one is built here, off the UI thread,
        // from the host activity and both views.
        EyesBrightenRenderer renderer = fragment.renderer != null ? fragment.renderer
                : new EyesBrightenRenderer(fragment.hostActivity, fragment.glSurfaceView, fragment.upShowView);
        fragment.runOnUi(() -> {
            // Checked again on the UI thread: if a renderer was stored meanwhile, it is kept and
            // the one built here is left unused, so the scrawl controller is set once.
            if (fragment.renderer == null) {
                fragment.renderer = renderer;
                fragment.setScrawlController(renderer);
            }
            // Loading ends and the undo button is refreshed in every case, including when a
            // renderer already existed.
            fragment.dismissLoading();
            fragment.updateUndoButton();
        });
    }
}
