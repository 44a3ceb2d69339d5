/*
 * Worker-thread job: the controller runs the contouring step at the given level. The fragment then
 * shows the native result in its process view.
 */
package com.norsato.beautymain.fragment;

/**
 * The cheekbones contoured at the bar's level; then the result is shown.
 */
final class CountouringProcessTask implements Runnable {
    private final CountouringFragment fragment;
    private final String name;
    private final int progress;

    CountouringProcessTask(CountouringFragment fragment, String name, int progress) {
        this.fragment = fragment;
        this.name = name;
        this.progress = progress;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        // Mode 1 with a level is the same call the default-process task makes on entering; only
        // the level differs.
        fragment.controller.process("Countouring", 1, progress);
        fragment.showNativeResult(fragment.processView, false);
    }
}
