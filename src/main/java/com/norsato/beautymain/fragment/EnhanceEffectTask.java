/*
 * Runs the enhancement on a worker thread. On the UI thread it then drops the loading indicator
 * and shows the processor's effect bitmap over the picture, along with the face result.
 */
package com.norsato.beautymain.fragment;

/**
 * The enhancing model's result; it shows over the picture at the bar's strength.
 */
final class EnhanceEffectTask implements Runnable {
    private final AIEnhanceFragment fragment;
    private final String name;
    private final int value;

    EnhanceEffectTask(AIEnhanceFragment fragment, String name, int value) {
        this.fragment = fragment;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        // enhance finishes before the UI step is queued, so the effect bitmap and face result read
        // there are from this run.
        fragment.enhanceProcessor.enhance(value);
        fragment.runOnUi(() -> {
            fragment.dismissLoading();
            fragment.processImageView.setFilterBitmap(fragment.enhanceProcessor.getEffectBitmap().getImage());
            // The 0..100 value becomes the overlay's alpha: 60 gives 0.6.
            fragment.processImageView.setFilterAlpha(value / 100f);
            fragment.showResult(fragment.enhanceProcessor.getFaceResult());
        });
    }
}
