package com.norsato.beautymain.fragment;

/**
 * Apply: the beauty goes onto the edit stack as one step and the module leaves.
 */
final class SimpleBeautyApplyTask implements Runnable {
    private final SimpleBeautyFragment fragment;
    private final String name;

    SimpleBeautyApplyTask(SimpleBeautyFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.applyNativeResult("SimpleBeauty");
    }
}
