package com.norsato.beautymain.fragment;

import framework.core.render.effect.EffectRenderer;

/** Once the filter renderer is ready, the strength controls show and the apply button (off until then) is enabled. */
final class RendererListener implements EffectRenderer.RenderListener {
    private final BeautyFilterEffectsFragment fragment;

    RendererListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRenderPrepared() {
        fragment.runOnUi(() -> {
            fragment.showSeekBarsContainer();
            fragment.setApplyEnabled(true);
        });
    }
}
