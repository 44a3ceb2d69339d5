/*
 * Reports the display lifecycle of an AdMob rewarded interstitial as shown, show-failed and close
 * events for the screen. On dismiss it clears the ad held by RewardedAdsControl and then notifies
 * the control's adsLoadListener. A show failure also reaches that listener but leaves the stored
 * ad in place.
 */
package com.meltato.sdk.common.sdk_ads.model.rewarded

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.AdEventDispatcher
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class LoadRewardedInterstitialAdsFullScreenCallback (
    private val context: Activity,
    private val screen: String,
    private val rewardedAdsControl: RewardedAdsControl,
): FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // The slot is emptied before the listener is told, so any code the listener runs sees no
        // ad stored.
        rewardedAdsControl.mRewardedInterstitialAd = null
        rewardedAdsControl.adsLoadListener.onAdDismiss(screen, AdsName.AD_MOB.value)

        AdEventDispatcher().dispatchActionAdsWithBundle(
            context, ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.CLOSE, AdsName.AD_MOB.value,
            screen
        )

    }

    /**
     * Unlike dismiss, the event is dispatched before the listener is notified, and the stored ad
     * is not cleared.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {

        AdEventDispatcher().dispatchActionAdsWithBundle(
            context, ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.SHOW_FAIL, AdsName.AD_MOB.value,
            screen
        )
        rewardedAdsControl.adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.value)

    }

    /**
     * A successful show only dispatches an event; adsLoadListener is not called here.
     */
    override fun onAdShowedFullScreenContent() {

        AdEventDispatcher().dispatchActionAdsWithBundle(
            context, ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.SHOWED, AdsName.AD_MOB.value,
            screen
        )

    }
}
