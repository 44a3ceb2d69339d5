package com.norsato.beautymain.fragment;

/**
 * Apply (free use, unlocked or premium): the result at the bar's strength goes onto the edit stack
 * as one step and the module leaves.
 */
final class EnhanceApplyTask implements Runnable {
    private final AIEnhanceFragment fragment;
    private final String name;

    EnhanceApplyTask(AIEnhanceFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.enhanceProcessor.setResult(fragment.getResultBitmap());
        fragment.applyNativeResult("AIEnhance");
    }
}
