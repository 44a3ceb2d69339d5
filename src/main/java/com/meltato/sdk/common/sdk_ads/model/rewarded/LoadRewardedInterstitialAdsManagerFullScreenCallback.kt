/*
 * Reports the display lifecycle of an Ad Manager rewarded interstitial as close, show-failed and
 * shown events, each tagged AD_MANAGER and the screen. Dismissal empties the ad slot in
 * RewardedAdsControl and notifies its adsLoadListener. A show failure notifies the listener but
 * keeps the stored ad. A successful show only dispatches an event.
 */
package com.meltato.sdk.common.sdk_ads.model.rewarded

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.AdEventDispatcher
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class LoadRewardedInterstitialAdsManagerFullScreenCallback (
    private val context: Activity,
    private val screen: String,
    private val rewardedAdsControl: RewardedAdsControl,
): FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // The used ad is cleared; the listener is told of the dismiss before the close event is
        // dispatched.
        rewardedAdsControl.mRewardedInterstitialAd = null
        rewardedAdsControl.adsLoadListener.onAdDismiss(screen, AdsName.AD_MANAGER.value)
        AdEventDispatcher().dispatchActionAdsWithBundle(
            context, ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.CLOSE, AdsName.AD_MANAGER.value,
            screen
        )
    }

    /**
     * The SHOW_FAIL event is dispatched before onAdShowFailed runs. mRewardedInterstitialAd is
     * left as it is, so the failed ad stays stored.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {

        AdEventDispatcher().dispatchActionAdsWithBundle(
            context, ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.SHOW_FAIL, AdsName.AD_MANAGER.value,
            screen
        )
        rewardedAdsControl.adsLoadListener.onAdShowFailed(screen, AdsName.AD_MANAGER.value)

    }

    /**
     * No listener call and no change to the stored ad happen on a successful show; the slot is
     * cleared only when the ad is dismissed.
     */
    override fun onAdShowedFullScreenContent() {


        AdEventDispatcher().dispatchActionAdsWithBundle(
            context, ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.SHOWED, AdsName.AD_MANAGER.value,
            screen
        )
    }
}
