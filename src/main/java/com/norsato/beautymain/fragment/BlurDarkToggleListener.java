package com.norsato.beautymain.fragment;

import com.norsato.beautymain.utils.BlurDarkToggle;

/** Blur or dark corners switched: kept, drawn and told in a toast. */
final class BlurDarkToggleListener implements BlurDarkToggle.OnToggleListener {
    private final BeautyFilterEffectsFragment fragment;

    BlurDarkToggleListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggle(boolean isBlur, boolean isOn) {
        fragment.persistShaderToggles(isBlur, isOn);
    }
}
