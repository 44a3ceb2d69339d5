package com.norsato.beautymain.fragment;

/**
 * Hold-to-compare: the picture as it came in (state) or the result so far (on the UI thread).
 */
final class SlimCompareTask implements Runnable {
    private final SlimFragment fragment;
    private final boolean state;

    SlimCompareTask(SlimFragment fragment, boolean state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        fragment.showNativeResult(fragment.slimImageView, state);
    }
}
