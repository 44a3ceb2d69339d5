// Stands for Meta Audience Network (com.facebook.ads): no ad network is reached here, so every load answers "no fill" through the listener's onError.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);
    void onInterstitialDismissed(Ad ad);
}
