/*
 * Supplies the editor's fixed, static defaults: one tool list per tab strip and the starting level
 * of each slider. Every level getter returns one of two constants, so changing DEFAULT_LEVEL or
 * SHAPE_LEVEL moves the start of every slider that reads it.
 */
package com.norsato.beautymain.data;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The editor's fixed data: the tools of its two strips and the starting level (0..100) of each
 * beauty slider.
 */
public class BeautyDataStore {

    /** How a paid tool was used: 0 free, 1 paid or unlocked, 2 on trial. */
    @IntDef({0, 1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseState {
    }

    /**
     * Start level 70 on a 0..100 bar for the general default, smoothing, whitening, acne, dark
     * circles, enhance and the saved-progress getter.
     */
    private static final int DEFAULT_LEVEL = 70;
    /**
     * Start level 50 for the shape sliders: slim, eye, contouring and both nose getters.
     */
    private static final int SHAPE_LEVEL = 50;

    /** The "Edit" strip: picture tools. */
    public static BeautySubModuleEnum[] getBaseEditTabs() {
        // A new array is built on each call, so a caller may change its copy without affecting
        // other callers.
        return new BeautySubModuleEnum[]{BeautySubModuleEnum.CropRotate, BeautySubModuleEnum.Adjust,
                BeautySubModuleEnum.DeFocus, BeautySubModuleEnum.Magic, BeautySubModuleEnum.MosaicPen,
                BeautySubModuleEnum.Frame};
    }

    /** The "Beauty" strip: face and effect tools. */
    public static BeautySubModuleEnum[] getAdvanceEditTabs() {
        // Twenty tools, again in a new array on each call.
        return new BeautySubModuleEnum[]{BeautySubModuleEnum.OneKeyBeauty, BeautySubModuleEnum.Smooth,
                BeautySubModuleEnum.Tones, BeautySubModuleEnum.Acne, BeautySubModuleEnum.Slim,
                BeautySubModuleEnum.Countouring, BeautySubModuleEnum.Taller, BeautySubModuleEnum.EyeEnlarge,
                BeautySubModuleEnum.EyeBrightness, BeautySubModuleEnum.DarkCircles,
                BeautySubModuleEnum.TeethWhiten, BeautySubModuleEnum.NoseSwing,
                BeautySubModuleEnum.RemoveWrinkle, BeautySubModuleEnum.Remold, BeautySubModuleEnum.Relight,
                BeautySubModuleEnum.AiBeauty, BeautySubModuleEnum.AiEnhance, BeautySubModuleEnum.Dispersion,
                BeautySubModuleEnum.Particle, BeautySubModuleEnum.EliminationPen};
    }

    public static int getDefaultBeautyLevel() {
        return DEFAULT_LEVEL;
    }

    public static int getSmoothProgress() {
        return DEFAULT_LEVEL;
    }

    public static int getWhitenProgress() {
        return DEFAULT_LEVEL;
    }

    /**
     * Returns the fixed 70; nothing is read from storage.
     */
    public static int getSavedProgress() {
        return DEFAULT_LEVEL;
    }

    public static int getAcneDefaultLevel() {
        return DEFAULT_LEVEL;
    }

    public static int getDarkCirclesProgress() {
        return DEFAULT_LEVEL;
    }

    public static int getEnhanceDefaultLevel() {
        return DEFAULT_LEVEL;
    }

    /**
     * Every shape slider starts at 50.
     */
    public static int getDefaultSlimLevel() {
        return SHAPE_LEVEL;
    }

    public static int getEyeProgress() {
        return SHAPE_LEVEL;
    }

    public static int getCountouringProgress() {
        return SHAPE_LEVEL;
    }

    public static int getNarrowNoseProgress() {
        return SHAPE_LEVEL;
    }

    public static int getNoseAreaProgress() {
        return SHAPE_LEVEL;
    }
}
