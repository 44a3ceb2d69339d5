/*
 * Reports the display lifecycle of an Ad Manager interstitial to TrackingManager and to
 * InterstitialAds.iListener. Every callback calls trackingAllAds under trackingScreen with
 * SHOW_ADS. Every callback except clicks also calls logEventAds under screen. Only dismissal calls
 * setAdsShowing on the shared InterstitialAds, and only dismissal and show failure notify
 * iListener.
 */
package com.meltato.sdk.common.sdk_ads.model.intertial

import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullAdsManagerShowCallback(
    private val interstitialAds: InterstitialAds,
    private val screen: String,
    private val context: Context,
    private val trackingScreen: String
) : FullScreenContentCallback() {
    override fun onAdClicked() {
        super.onAdClicked()
        TrackingManager.trackingAllAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.CLICKED,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value
        )
    }

    override fun onAdDismissedFullScreenContent() {
        // The showing flag is set to false first, so it is already false by the time
        // iListener.onAdDismiss runs.
        interstitialAds.setAdsShowing(false)
        TrackingManager.trackingAllAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.CLOSE,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value
        )
        interstitialAds.iListener.onAdDismiss(screen, AdsName.AD_MANAGER.value)
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.CLOSE,
            AdsName.AD_MANAGER.value,
            screen
        )
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Here the listener hears of the failure before either tracking call, the reverse of the
        // order used on dismissal.
        interstitialAds.iListener.onAdShowFailed(screen, AdsName.AD_MANAGER.value)
        TrackingManager.trackingAllAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.SHOW_FAIL,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value
        )
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.SHOW_FAIL,
            AdsName.AD_MANAGER.value,
            screen
        )
    }

    /**
     * Impression and showed are reported as separate events whose arguments differ only in status;
     * an impression does not update any state on InterstitialAds.
     */
    override fun onAdImpression() {
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.IMPRESSION,
            AdsName.AD_MANAGER.value,
            screen
        )
        TrackingManager.trackingAllAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.IMPRESSION,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value
        )
    }

    override fun onAdShowedFullScreenContent() {
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.SHOWED,
            AdsName.AD_MANAGER.value,
            screen
        )
        TrackingManager.trackingAllAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.SHOWED,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value
        )
    }
}
