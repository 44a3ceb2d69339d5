/*
 * Receives AppLovin MAX callbacks for an interstitial and turns each into tracking events plus
 * updates to the shared InterstitialAds object. Load outcomes reset or increment retryAttempt,
 * clear mIsFullADsLoading and notify iListener; a load failure also drops maxInterstitialAd and
 * calls loadBackupAds. Display outcomes keep the showing flag in step: it is set on onAdDisplayed
 * and cleared on display failure and on hide. Every event is logged under param through
 * logEventAds and under trackingScreen through trackingAllAds, with LOAD_ADS for load events and
 * SHOW_ADS for display events.
 */
package com.meltato.sdk.common.sdk_ads.model.intertial

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

class MaxInterstitialListener(
    private val activity: Activity,
    private val param: String,
    private val interstitialAds: InterstitialAds,
    private val trackingScreen: String,
    private val context: Activity
) : MaxAdListener {
    override fun onAdClicked(ad: MaxAd) {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.CLICKED,
            AdsName.AD_MAX.value,
            param
        )
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.CLICKED,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MAX.value
        )
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.SHOW_FAIL,
            AdsName.AD_MAX.value,
            param
        )
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.SHOW_FAIL,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MAX.value
        )
        // The showing flag is cleared before iListener is told, the same order used in onAdHidden.
        interstitialAds.setAdsShowing(false)
        interstitialAds.iListener.onAdShowFailed(param, AdsName.AD_MAX.value)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.SHOWED,
            AdsName.AD_MAX.value,
            param
        )
        // In this listener the showing flag is set to true only here, once MAX reports the ad on
        // screen.
        interstitialAds.setAdsShowing(true)
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.SHOWED,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MAX.value
        )
    }

    override fun onAdHidden(ad: MaxAd) {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.CLOSE,
            AdsName.AD_MAX.value,
            param
        )
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.CLOSE,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MAX.value
        )
        interstitialAds.setAdsShowing(false)
        // The dismiss notification comes after the flag is cleared, so a listener that starts the
        // next ad sees nothing showing.
        interstitialAds.iListener.onAdDismiss(param, AdsName.AD_MAX.value)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.LOAD_FAIL,
            AdsName.AD_MAX.value,
            param
        )
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.LOAD_FAIL,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MAX.value
        )
        // The ad reference and retry counter are updated before loadBackupAds runs with the passed
        // context; the showing and loading flags are cleared only after that call returns.
        interstitialAds.maxInterstitialAd = null
        // This counts consecutive failed loads, because onAdLoaded resets it: two failures
        // followed by a success take it through 1, 2, then 0.
        interstitialAds.retryAttempt++
        interstitialAds.loadBackupAds(context, param)
        interstitialAds.setAdsShowing(false)
        interstitialAds.mIsFullADsLoading = false
        // iListener hears of the failure last, after the backup load has been started and both
        // flags have been cleared.
        interstitialAds.iListener.onAdFailed(param, AdsName.AD_MAX.value)
    }

    override fun onAdLoaded(ad: MaxAd) {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.LOADED,
            AdsName.AD_MAX.value,
            param
        )
        // A successful load resets the retry count and clears the loading flag before the listener
        // is notified, so the listener sees the finished state.
        interstitialAds.retryAttempt = 0
        interstitialAds.mIsFullADsLoading = false
        interstitialAds.iListener.onAdLoaded(param, AdsName.AD_MAX.value)
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.LOADED,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MAX.value
        )
    }
}
