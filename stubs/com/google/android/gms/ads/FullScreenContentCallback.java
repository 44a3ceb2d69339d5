// Stands for Google Mobile Ads and Ad Manager (com.google.android.gms.ads): no ad network is reached here, so every load answers "no fill" through the failure callback that the caller passes, on the main thread.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {}
    public void onAdDismissedFullScreenContent() {}
    public void onAdFailedToShowFullScreenContent(AdError adError) {}
    public void onAdImpression() {}
    public void onAdShowedFullScreenContent() {}
}
