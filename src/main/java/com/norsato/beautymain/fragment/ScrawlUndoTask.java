/*
 * Runs on a worker thread named by the caller. The scrawl controller undoes there, and the UI work
 * is posted back through the activity.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;

/**
 * Takes back the last brush stroke, then shows the undo state.
 */
final class ScrawlUndoTask implements Runnable {
    private final BaseOpenGLScrawlFragment fragment;
    private final String name;

    ScrawlUndoTask(BaseOpenGLScrawlFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        if (fragment.scrawlController != null) {
            fragment.scrawlController.undo();
        }
        // A detached fragment has no activity, so the loading view and the undo button stay as
        // they are.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                fragment.dismissLoading();
                fragment.updateUndoButton();
            });
        }
    }
}
