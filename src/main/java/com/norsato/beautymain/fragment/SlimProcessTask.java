package com.norsato.beautymain.fragment;

/**
 * The face slimmed automatically at the bar's level; then the result is shown.
 */
final class SlimProcessTask implements Runnable {
    private final SlimFragment fragment;
    private final String name;
    private final int progress;

    SlimProcessTask(SlimFragment fragment, String name, int progress) {
        this.fragment = fragment;
        this.name = name;
        this.progress = progress;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.slimController.process("auto", 1, progress);
        fragment.showNativeResult(fragment.slimImageView, false);
        fragment.refreshUndoState();
    }
}
