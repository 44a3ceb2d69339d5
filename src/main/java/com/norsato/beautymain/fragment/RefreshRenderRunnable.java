/*
 * Asks the fragment's GL surface to draw one more frame after a change to the filter state.
 */
package com.norsato.beautymain.fragment;

/** The filter preview is drawn anew. */
final class RefreshRenderRunnable implements Runnable {
    private final BeautyFilterEffectsFragment fragment;

    RefreshRenderRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Before the surface exists, nothing is drawn.
        if (fragment.glSurfaceView != null) {
            fragment.glSurfaceView.requestRender();
        }
    }
}
