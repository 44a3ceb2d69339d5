package com.norsato.beautymain.fragment;

/**
 * Apply (paid, or bought): the smoothing goes onto the edit stack as one step and the module
 * leaves.
 */
final class WrinkleApplyTask implements Runnable {
    private final RemoveWrinkleFragment fragment;
    private final String name;

    WrinkleApplyTask(RemoveWrinkleFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.applyNativeResult("Wrinkle");
    }
}
