package com.norsato.beautymain.fragment;

/**
 * Apply: the lightening goes onto the edit stack as one step and the module leaves.
 */
final class DarkCirclesApplyTask implements Runnable {
    private final DarkCirclesFragment fragment;
    private final String name;

    DarkCirclesApplyTask(DarkCirclesFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.applyNativeResult("DarkCircles");
    }
}
