// Stands for Meta Audience Network (com.facebook.ads): no ad network is reached here, so every load answers "no fill" through the listener's onError.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfig.Builder<NativeAdListener> buildLoadAdConfig() {
        return new LoadConfig.Builder<>();
    }

    public void loadAd(LoadConfig<NativeAdListener> config) {
        listener = config == null ? null : config.listener;
        loadAd();
    }

    /**
     * Never fetches an ad: the config's listener, if any, hears onError with NO_FILL on the main
     * thread, where Meta's SDK makes a network request.
     */
    @Override public void loadAd() { LoadConfig.noFill(this, listener); }
    @Override public String getPlacementId() { return placementId; }
    @Override public void destroy() { }

    public String getAdvertiserName() { return null; }
    public String getAdBodyText() { return null; }
    public String getAdSocialContext() { return null; }
    public String getAdCallToAction() { return null; }
    public boolean hasCallToAction() { return false; }
    public String getSponsoredTranslation() { return null; }
    public void unregisterView() { }
}
