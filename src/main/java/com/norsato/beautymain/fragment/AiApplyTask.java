package com.norsato.beautymain.fragment;

/**
 * Apply (free use, unlocked or premium): the portrait at the bar's strength goes onto the edit
 * stack as one step and the module leaves.
 */
final class AiApplyTask implements Runnable {
    private final AiBeautyFragment fragment;
    private final String name;

    AiApplyTask(AiBeautyFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        fragment.aiController.setResult(fragment.createResultBitmap());
        fragment.applyNativeResult("AiBeauty");
    }
}
