/*
 * Each event is reported through TrackingManager.trackingAllAds with trackingScreen, and all
 * except the click are also reported through logEventAds with screen. context goes to logEventAds
 * and activity goes to trackingAllAds. Only the close and the show failure reach
 * InterstitialAds.iListener. As a FullScreenContentCallback, its methods are called by the Google
 * Mobile Ads SDK during a show.
 */
package com.meltato.sdk.common.sdk_ads.model.intertial

import android.app.Activity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Full-screen events of a loaded AdMob interstitial: each is tracked, and the close or show failure goes to
 * the InterstitialAds listener.
 */
class FullAdmobCallback(
    private val interstitialAds: InterstitialAds,
    private val context: Activity,
    private val screen: String,
    private val activity: Activity,
    private val trackingScreen: String
) : FullScreenContentCallback() {
    /**
     * A click is only tracked through trackingAllAds. logEventAds is not called and the listener
     * is not told.
     */
    override fun onAdClicked() {
        super.onAdClicked()
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.CLICKED,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MOB.value
        )
    }
    override fun onAdDismissedFullScreenContent() {
        // adsShowing is cleared before tracking and before onAdDismiss, so the listener
        // already sees no ad showing.
        interstitialAds.setAdsShowing(false)
        // The close is tracked after the flag is cleared and before the listener is called.
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.CLOSE,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MOB.value
        )
        // The listener hears of the close before logEventAds runs. It gets screen, not
        // trackingScreen.
        interstitialAds.iListener.onAdDismiss(screen, AdsName.AD_MOB.value)
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.CLOSE,
            AdsName.AD_MOB.value,
            screen
        )
    }

    /**
     * The listener is told of the failure before either tracking call. setAdsShowing is not called
     * on this path.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        interstitialAds.iListener.onAdShowFailed(screen, AdsName.AD_MOB.value)
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.SHOW_FAIL,
            AdsName.AD_MOB.value,
            screen
        )
        // The same failure is tracked again under trackingScreen.
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.SHOW_FAIL,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MOB.value
        )
    }

    /**
     * An impression is only logged and tracked, and the listener hears nothing.
     */
    override fun onAdImpression() {
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.IMPRESSION,
            AdsName.AD_MOB.value,
            screen
        )
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.IMPRESSION,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MOB.value
        )
    }

    /**
     * The show is only logged and tracked. No flag is set and the listener is not called.
     */
    override fun onAdShowedFullScreenContent() {
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.SHOWED,
            AdsName.AD_MOB.value,
            screen
        )
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.SHOWED,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MOB.value
        )
    }
}
