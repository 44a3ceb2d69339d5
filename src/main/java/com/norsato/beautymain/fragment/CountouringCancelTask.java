package com.norsato.beautymain.fragment;

/**
 * Cancel: the module leaves; the edit stack stays as it was.
 */
final class CountouringCancelTask implements Runnable {
    private final CountouringFragment fragment;
    private final String name;

    CountouringCancelTask(CountouringFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.cancelNativeResult();
    }
}
