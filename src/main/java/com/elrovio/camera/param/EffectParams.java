package com.elrovio.camera.param;

/**
 * The camera's effect state as the face tip sees it.
 */
public class EffectParams {

    private static final EffectParams INSTANCE = new EffectParams();

    public static EffectParams getInstance() {
        return INSTANCE;
    }

    /** A beauty effect is on when the user has set one. */
    public boolean isEffectEnabled() {
        return BeautyParamManager.getInstance().hasChanges();
    }
}
