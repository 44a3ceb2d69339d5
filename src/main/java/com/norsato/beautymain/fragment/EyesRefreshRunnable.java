package com.norsato.beautymain.fragment;

/**
 * Shows the module's result and whether an enlargement can be undone (on the UI thread).
 */
final class EyesRefreshRunnable implements Runnable {
    private final EyesEnlargeFragment fragment;

    EyesRefreshRunnable(EyesEnlargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showNativeResult(fragment.aimingView, false);
        fragment.setUndoEnabled(fragment.controller.canUndo());
    }
}
