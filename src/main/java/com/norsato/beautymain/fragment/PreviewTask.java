package com.norsato.beautymain.fragment;

/**
 * Makes the soft-focus preview off the UI thread at the slider's intensity, then shows it (with the
 * focus animation the first time the effect is put on the raw picture).
 */
final class PreviewTask implements Runnable {
    private final SoftFocusFragment fragment;
    private final String name;
    private final boolean rawImage;

    PreviewTask(SoftFocusFragment fragment, String name, boolean rawImage) {
        this.fragment = fragment;
        this.name = name;
        this.rawImage = rawImage;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        if (fragment.currentEffect == null) {
            fragment.refreshImage(true, false);
            return;
        }
        fragment.busy = true;
        fragment.applyIntensity(fragment.currentEffect.mEffectId, fragment.intensitySeekBar.getProgress());
        fragment.busy = false;
        fragment.refreshImage(true, rawImage);
    }
}
