package com.norsato.beautymain.fragment.skin;

import com.norsato.beautymain.data.BeautyDataStore;

/**
 * The skin screen's three levels: smoothing (0-1), tone (-1 darker to 1 lighter) and spot removal
 * (0-1); smoothing starts at the smoothing screen's default.
 */
public class SkinParams {
    private float smooth = BeautyDataStore.getSmoothProgress() / 100f;
    private float skinTone;
    private float acne;

    public float getSmooth() {
        return smooth;
    }

    public void setSmooth(float smooth) {
        this.smooth = smooth;
    }

    public float getSkinTone() {
        return skinTone;
    }

    public void setSkinTone(float skinTone) {
        this.skinTone = skinTone;
    }

    public float getAcne() {
        return acne;
    }

    public void setAcne(float acne) {
        this.acne = acne;
    }

    /** Any of the three levels changes the skin. */
    public boolean isSmoothEnabled() {
        return smooth > 0f || skinTone != 0f || acne > 0f;
    }
}
