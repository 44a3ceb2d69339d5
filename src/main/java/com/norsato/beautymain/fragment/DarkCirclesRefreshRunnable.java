package com.norsato.beautymain.fragment;

/**
 * Shows the module's result; the brush works in hand mode and undo shows whether a stroke can be
 * undone (on the UI thread).
 */
final class DarkCirclesRefreshRunnable implements Runnable {
    private final DarkCirclesFragment fragment;

    DarkCirclesRefreshRunnable(DarkCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showNativeResult(fragment.maskImageView, false);
        fragment.maskImageView.setDrawEnabled(!fragment.isPanelShown());
        fragment.uiReady = true;
        fragment.setUndoEnabled(fragment.imageStackModel.canUndo());
    }
}
