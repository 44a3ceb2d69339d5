// Stands for AppLovin MAX: no ad network is reached here, so every load answers "no fill" through the listener's onAdLoadFailed.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd {
    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public boolean isReady() {
        return false;
    }

    public void loadAd() {
        NoFill.answer(listener, adUnitId);
    }

    public void showAd() {
    }
}
