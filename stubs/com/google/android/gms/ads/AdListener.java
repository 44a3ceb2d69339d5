// Stands for Google Mobile Ads and Ad Manager (com.google.android.gms.ads): no ad network is reached here, so every load answers "no fill" through the failure callback that the caller passes, on the main thread.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}
    public void onAdClosed() {}
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
    public void onAdImpression() {}
    public void onAdLoaded() {}
    public void onAdOpened() {}
}
