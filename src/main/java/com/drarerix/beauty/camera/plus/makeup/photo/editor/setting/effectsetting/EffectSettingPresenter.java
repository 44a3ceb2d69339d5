/*
 * Each setter writes one effect switch's state to FilterPreferences with the stored context. The
 * class keeps no state and reads nothing back, so the calls can come in any order.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.effectsetting;

import android.content.Context;

import app.common.prefs.FilterPreferences;

/** Stores the automatic beauty effects that the effect settings screen switches. */
class EffectSettingPresenter {

    private final Context context;

    EffectSettingPresenter(Context context) {
        this.context = context;
    }

    void setSmartBeauty(boolean enabled) {
        FilterPreferences.setSmartBeautyEnabled(context, enabled);
    }

    void setSpecialEffects(boolean enabled) {
        FilterPreferences.setSpecialEffectsEnabled(context, enabled);
    }

    void setSkinWhitening(boolean enabled) {
        FilterPreferences.setSkinWhiteningEnabled(context, enabled);
    }

    void setDesaltDarkCircle(boolean enabled) {
        FilterPreferences.setDesaltDarkCircleEnabled(context, enabled);
    }

    void setAcneSpot(boolean enabled) {
        FilterPreferences.setAcneSpotEnabled(context, enabled);
    }

    void setSmartEmbellishLip(boolean enabled) {
        FilterPreferences.setSmartEmbellishLipEnabled(context, enabled);
    }
}
