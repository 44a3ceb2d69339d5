package com.norsato.beautymain.fragment;

/**
 * The brush and undo work (enabled) or wait (on the UI thread).
 */
final class WrinkleControlsRunnable implements Runnable {
    private final RemoveWrinkleFragment fragment;
    private final boolean enabled;

    WrinkleControlsRunnable(RemoveWrinkleFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        fragment.drawMaskView.setDrawEnabled(enabled);
        fragment.setUndoEnabled(enabled && fragment.nativeController.canUndo());
    }
}
