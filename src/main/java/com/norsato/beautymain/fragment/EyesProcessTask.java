package com.norsato.beautymain.fragment;

/**
 * Eyes enlarged automatically at the bar's level; then the result is shown.
 */
final class EyesProcessTask implements Runnable {
    private final EyesEnlargeFragment fragment;
    private final String name;
    private final int progress;

    EyesProcessTask(EyesEnlargeFragment fragment, String name, int progress) {
        this.fragment = fragment;
        this.name = name;
        this.progress = progress;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.controller.process("Eye Enlarge", 1, progress);
        fragment.onRefresh();
    }
}
