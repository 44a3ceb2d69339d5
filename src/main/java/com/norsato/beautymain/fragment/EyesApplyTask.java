package com.norsato.beautymain.fragment;

/**
 * Apply: the enlargement goes onto the edit stack as one step and the module leaves.
 */
final class EyesApplyTask implements Runnable {
    private final EyesEnlargeFragment fragment;
    private final String name;

    EyesApplyTask(EyesEnlargeFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.applyNativeResult("Eye Enlarge");
    }
}
