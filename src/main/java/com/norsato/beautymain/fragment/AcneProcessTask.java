package com.norsato.beautymain.fragment;

/**
 * Spots removed automatically at the bar's level; then the result is shown.
 */
final class AcneProcessTask implements Runnable {
    private final AcneFragment fragment;
    private final String name;
    private final int value;

    AcneProcessTask(AcneFragment fragment, String name, int value) {
        this.fragment = fragment;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.acneController.process("Acne", 1, value);
        fragment.onRefresh();
    }
}
