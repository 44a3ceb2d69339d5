/*
 * Runs off the UI thread: the face controller, when present, moves to the given face; the UI
 * refresh is then posted to the UI thread.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;

/**
 * Moves the module's work to another face, then shows the module's new state.
 */
final class NativeSelectFaceTask implements Runnable {
    private final BaseNativeMultiFaceFragment fragment;
    private final String name;
    private final int faceIndex;

    NativeSelectFaceTask(BaseNativeMultiFaceFragment fragment, String name, int faceIndex) {
        this.fragment = fragment;
        this.name = name;
        this.faceIndex = faceIndex;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        if (fragment.faceController != null) {
            // true clears the edit stack, so the steps made on the old face are dropped and cannot
            // be undone after the switch.
            fragment.faceController.selectFace(faceIndex, true);
        }
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity; then no refresh is posted.
        if (activity != null) {
            activity.runOnUiThread(fragment::refreshUi);
        }
    }
}
