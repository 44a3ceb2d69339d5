package com.norsato.beautymain.fragment;

/**
 * Back to auto after pushes by hand: the pushes are dropped, the auto level applies to the picture
 * as it came in.
 */
final class SlimSwitchTask implements Runnable {
    private final SlimFragment fragment;
    private final String name;

    SlimSwitchTask(SlimFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.slimController.reset();
        fragment.showNativeResult(fragment.slimImageView, false);
        fragment.refreshUndoState();
    }
}
