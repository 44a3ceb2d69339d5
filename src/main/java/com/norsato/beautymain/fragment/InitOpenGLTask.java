package com.norsato.beautymain.fragment;

import ar.core.effect.controller.ArEffectController;

/**
 * Sets up the AR effect screen's controller off the UI thread; then, on the UI thread, the
 * controller may resume, the no-face tip and the end of loading show, and the material the screen
 * was opened with is applied (or its paid dialog shown).
 */
final class InitOpenGLTask implements Runnable {
    private final AREffectFragment fragment;
    private final String name;

    InitOpenGLTask(AREffectFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        ArEffectController controller = new ArEffectController(fragment.hostActivity, fragment.glSurfaceView, fragment.upShowView);
        fragment.setTuneController(controller);
        fragment.arController = controller;
        fragment.runOnUi(() -> {
            fragment.resumeFlag.set(true);
            fragment.showSaveTip();
            fragment.showPaidDialog();
        });
    }
}
