package com.norsato.beautymain.fragment;

/**
 * Apply: the spots removed go onto the edit stack as one step and the module leaves.
 */
final class AcneApplyTask implements Runnable {
    private final AcneFragment fragment;
    private final String name;

    AcneApplyTask(AcneFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.applyNativeResult("Acne");
    }
}
