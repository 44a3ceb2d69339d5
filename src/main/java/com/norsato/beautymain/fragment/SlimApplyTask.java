package com.norsato.beautymain.fragment;

/**
 * Apply: the slimming goes onto the edit stack as one step and the module leaves.
 */
final class SlimApplyTask implements Runnable {
    private final SlimFragment fragment;
    private final String name;

    SlimApplyTask(SlimFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.applyNativeResult("Slim");
    }
}
