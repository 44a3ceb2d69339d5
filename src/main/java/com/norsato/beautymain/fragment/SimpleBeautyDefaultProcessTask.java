/*
 * Runs on a worker thread. The controller processes the "SimpleBeauty" effect at the level given
 * to the constructor, and the result goes to the process image view.
 */
package com.norsato.beautymain.fragment;

/**
 * On entering: one-tap beauty at the saved level; then the result is shown.
 */
final class SimpleBeautyDefaultProcessTask implements Runnable {
    private final SimpleBeautyFragment fragment;
    private final String name;
    private final int progress;

    SimpleBeautyDefaultProcessTask(SimpleBeautyFragment fragment, String name, int progress) {
        this.fragment = fragment;
        this.name = name;
        this.progress = progress;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        // Processing comes first, so the shown result includes this level.
        fragment.beautyController.process("SimpleBeauty", 1, progress);
        fragment.showNativeResult(fragment.processImageView, false);
    }
}
