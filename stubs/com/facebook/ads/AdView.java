// Stands for Meta Audience Network (com.facebook.ads): no ad network is reached here, so every load answers "no fill" through the listener's onError.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public LoadConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadConfig.Builder<>();
    }

    public void loadAd(LoadConfig<? extends AdListener> config) {
        listener = config == null ? null : config.listener;
        loadAd();
    }

    @Override public void loadAd() { LoadConfig.noFill(this, listener); }
    @Override public String getPlacementId() { return placementId; }
    @Override public void destroy() { }
}
