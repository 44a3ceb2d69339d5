// Stands for Meta Audience Network (com.facebook.ads): no ad network is reached here, so every load answers "no fill" through the listener's onError.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadConfig.Builder<>();
    }

    public void loadAd(LoadConfig<InterstitialAdListener> config) {
        listener = config == null ? null : config.listener;
        loadAd();
    }

    @Override public void loadAd() { LoadConfig.noFill(this, listener); }
    @Override public String getPlacementId() { return placementId; }
    @Override public void destroy() { }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
