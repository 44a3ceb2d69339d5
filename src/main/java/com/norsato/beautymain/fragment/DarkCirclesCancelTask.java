package com.norsato.beautymain.fragment;

/**
 * Cancel: the module leaves; the edit stack stays as it was.
 */
final class DarkCirclesCancelTask implements Runnable {
    private final DarkCirclesFragment fragment;
    private final String name;

    DarkCirclesCancelTask(DarkCirclesFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.cancelNativeResult();
    }
}
