/*
 * Worker-thread body for switching faces. The effect is cleared before the new face index is set,
 * so the new face starts from nothing.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;

/**
 * Moves the effect to another face (starting again from nothing), then shows the undo state.
 */
final class SingleFaceSelectedTask implements Runnable {
    private final BaseOpenGLMultiFaceFragment fragment;
    private final String name;
    private final int faceIndex;

    SingleFaceSelectedTask(BaseOpenGLMultiFaceFragment fragment, String name, int faceIndex) {
        this.fragment = fragment;
        this.name = name;
        this.faceIndex = faceIndex;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        // Without a controller no face changes, but the loading view is still dismissed when an
        // activity exists.
        if (fragment.multiFaceController != null) {
            fragment.multiFaceController.clearEffect();
            fragment.multiFaceController.setSelectedFaceIndex(faceIndex);
        }
        // UI work goes back through the activity's UI thread. A detached fragment skips it.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                fragment.dismissLoading();
                fragment.updateUndoButton();
            });
        }
    }
}
