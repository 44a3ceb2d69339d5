package com.norsato.beautymain.fragment;

/**
 * Hold-to-compare: the picture as it came in, or the result so far (on the UI thread).
 */
final class ShowOriginalTask implements Runnable {
    private final AcneFragment fragment;
    private final boolean enable;

    ShowOriginalTask(AcneFragment fragment, boolean enable) {
        this.fragment = fragment;
        this.enable = enable;
    }

    @Override
    public void run() {
        fragment.showNativeResult(fragment.aimingView, enable);
    }
}
