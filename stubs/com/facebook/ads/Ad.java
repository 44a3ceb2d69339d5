// Stands for Meta Audience Network (com.facebook.ads): no ad network is reached here, so every load answers "no fill" through the listener's onError.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
    void loadAd();
    void destroy();
}
