package com.norsato.beautymain.fragment;

/**
 * Shows the module's result and whether a tap can be undone (on the UI thread).
 */
final class AcneRefreshTask implements Runnable {
    private final AcneFragment fragment;

    AcneRefreshTask(AcneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showNativeResult(fragment.aimingView, false);
        fragment.setUndoEnabled(fragment.acneController.canUndo());
    }
}
