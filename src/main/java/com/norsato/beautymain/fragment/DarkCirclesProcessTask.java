package com.norsato.beautymain.fragment;

/**
 * Dark circles lightened automatically at the bar's level; then the result is shown.
 */
final class DarkCirclesProcessTask implements Runnable {
    private final DarkCirclesFragment fragment;
    private final String name;
    private final int progress;

    DarkCirclesProcessTask(DarkCirclesFragment fragment, String name, int progress) {
        this.fragment = fragment;
        this.name = name;
        this.progress = progress;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.imageStackModel.process("DarkCircles", 1, progress);
        fragment.onRefresh();
    }
}
