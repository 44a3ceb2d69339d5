package com.norsato.beautymain.fragment;

/** The filter list and the preview are shown anew once more, after the renderer has settled. */
final class DelayedRefreshRunnable implements Runnable {
    private final BeautyFilterEffectsFragment fragment;

    DelayedRefreshRunnable(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.uiHandler.obtainMessage(3).sendToTarget();
    }
}
