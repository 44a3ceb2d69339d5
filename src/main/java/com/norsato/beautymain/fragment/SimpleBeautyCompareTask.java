package com.norsato.beautymain.fragment;

/**
 * Hold-to-compare: the picture as it came in (state) or the result (on the UI thread).
 */
final class SimpleBeautyCompareTask implements Runnable {
    private final SimpleBeautyFragment fragment;
    private final boolean state;

    SimpleBeautyCompareTask(SimpleBeautyFragment fragment, boolean state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        fragment.showNativeResult(fragment.processImageView, state);
    }
}
