package com.norsato.beautymain.fragment;

/**
 * The nose wings narrowed at the bar's level; then the result is shown.
 */
final class NarrowNoseProcessTask implements Runnable {
    private final NarrowNoseFragment fragment;
    private final String name;
    private final int progress;

    NarrowNoseProcessTask(NarrowNoseFragment fragment, String name, int progress) {
        this.fragment = fragment;
        this.name = name;
        this.progress = progress;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.nativeController.process("NarrowNose", 1, progress);
        fragment.showNativeResult(fragment.imageView, false);
    }
}
