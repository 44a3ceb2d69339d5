/*
 * Runs on a worker thread. It names the thread, then gives the controller the level as a fraction.
 * It then queues the UI follow-up on the host activity.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;

/**
 * Builds the automatic effect at the given level (0..100), then shows the undo/compare state.
 */
final class ChooseAutoModeTask implements Runnable {
    private final BaseOpenGLAutoHandFragment fragment;
    private final String name;
    private final int progress;

    ChooseAutoModeTask(BaseOpenGLAutoHandFragment fragment, String name, int progress) {
        this.fragment = fragment;
        this.name = name;
        this.progress = progress;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        if (fragment.controller != null) {
            // The float division keeps the fraction: a level of 35 becomes 0.35 rather than the 0
            // that integer division would give.
            fragment.controller.setAutoLevel(progress / 100f);
        }
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // Loading is dismissed before the undo button refreshes; with no activity attached,
            // neither call is made.
            activity.runOnUiThread(() -> {
                fragment.dismissLoading();
                fragment.updateUndoButton();
            });
        }
    }
}
