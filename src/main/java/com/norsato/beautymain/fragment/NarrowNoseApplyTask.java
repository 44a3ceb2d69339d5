package com.norsato.beautymain.fragment;

/**
 * Apply: the narrowing goes onto the edit stack as one step and the module leaves.
 */
final class NarrowNoseApplyTask implements Runnable {
    private final NarrowNoseFragment fragment;
    private final String name;

    NarrowNoseApplyTask(NarrowNoseFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.applyNativeResult("NarrowNose");
    }
}
