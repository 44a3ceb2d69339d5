package com.norsato.beautymain.fragment;

/**
 * Apply: the contouring goes onto the edit stack as one step and the module leaves.
 */
final class CountouringApplyTask implements Runnable {
    private final CountouringFragment fragment;
    private final String name;

    CountouringApplyTask(CountouringFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.applyNativeResult("Countouring");
    }
}
