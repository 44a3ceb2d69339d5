/*
 * Lets one editor class answer the tool strip. The editor implements its own method names, and the
 * default methods here map each strip callback onto one of them. The strip and the editor can
 * therefore use different names for the same tool. The extra methods with no default are the
 * module callbacks that every implementer must write itself.
 */
package com.norsato.beautymain.fragment;

/**
 * The editor's own names for the tool-strip callbacks, plus the callbacks of its modules. The
 * strip calls the names of {@link BeautySubmoduleTabFragment.OnBeautyTabMenuClickListener}; those
 * that the editor answers under another name are passed on to it here.
 */
public interface OnBeautyFunctionListener extends BeautySubmoduleTabFragment.OnBeautyTabMenuClickListener {

    /**
     * The twenty methods from here down to onParticleSelected are each the target of exactly one
     * default bridge below.
     */
    void onOneKeyBeautySelected();

    void onSlimSelected();

    void onTonesSelected();

    void onReshapeSelected();

    void onBlemishRemoveSelected();

    void onNarrowNoseSelected();

    void onDarkCirclesSelected();

    void onEyesBrightenSelected();

    void onEnlargeSelected();

    void onAiEnhanceSelected();

    void onTeethWhitenSelected();

    void onContouringSelected();

    void onDefinitionSelected();

    void onHalationSelected();

    void onFillLightSelected();

    void onShadowsSelected();

    void onFadeSelected();

    void onType33Selected();

    void onDispersionSelected();

    void onParticleSelected();

    /**
     * The six methods from here on have no default bridge here, so every implementer must supply
     * them.
     */
    void onHelpSelected(int helpType);

    void onSubmoduleTabOpened();

    void onSubmoduleTabClosed();

    void onHideFaceGuide();

    void onEditReset();

    void onUndoAll();

    /** Nothing is done before a tool opens. */
    @Override
    default void onPreMenuAction() {
    }

    /**
     * Each default forwards one strip callback to one of the editor's names. An implementer that
     * overrides a strip callback directly bypasses its own-name method.
     */
    @Override
    default void onOneKeySelected() {
        onOneKeyBeautySelected();
    }

    /**
     * The mapping is one to one but not by name: beauty face goes to slim, heighten to enlarge,
     * vignette to halation and color to fade. Any change on the strip side must be followed here.
     */
    @Override
    default void onBeautyFaceSelected() {
        onSlimSelected();
    }

    @Override
    default void onSkinColorSelected() {
        onTonesSelected();
    }

    @Override
    default void onFaceReshapeSelected() {
        onReshapeSelected();
    }

    @Override
    default void onAcneRemoveSelected() {
        onBlemishRemoveSelected();
    }

    @Override
    default void onShrinkNoseSelected() {
        onNarrowNoseSelected();
    }

    @Override
    default void onDarkCircleSelected() {
        onDarkCirclesSelected();
    }

    @Override
    default void onBrightEyeSelected() {
        onEyesBrightenSelected();
    }

    @Override
    default void onHeightenSelected() {
        onEnlargeSelected();
    }

    @Override
    default void onEnhanceSelected() {
        onAiEnhanceSelected();
    }

    @Override
    default void onWhiteTeethSelected() {
        onTeethWhitenSelected();
    }

    @Override
    default void onThreeDOrgansSelected() {
        onContouringSelected();
    }

    @Override
    default void onClaritySelected() {
        onDefinitionSelected();
    }

    @Override
    default void onVignetteSelected() {
        onHalationSelected();
    }

    @Override
    default void onSmartFillLightSelected() {
        onFillLightSelected();
    }

    @Override
    default void onShadowSelected() {
        onShadowsSelected();
    }

    @Override
    default void onColorSelected() {
        onFadeSelected();
    }

    /**
     * The numbered callbacks are matched only through this mapping: type 3 goes to
     * onType33Selected, not to a method with the same number.
     */
    @Override
    default void onType3Selected() {
        onType33Selected();
    }

    @Override
    default void onType39Selected() {
        onDispersionSelected();
    }

    @Override
    default void onType41Selected() {
        onParticleSelected();
    }
}
