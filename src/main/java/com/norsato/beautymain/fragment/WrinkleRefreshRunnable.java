package com.norsato.beautymain.fragment;

/**
 * Shows the module's result; the brush and undo work again (on the UI thread).
 */
final class WrinkleRefreshRunnable implements Runnable {
    private final RemoveWrinkleFragment fragment;

    WrinkleRefreshRunnable(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showNativeResult(fragment.drawMaskView, false);
        fragment.onUnlockControls();
    }
}
