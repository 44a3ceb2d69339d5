/*
 * Handles the outcome of one AdMob interstitial load for an InterstitialAds instance, sharing
 * state with it by writing mIsFullADsLoading and objectLoadAdmob directly. On failure it logs the
 * failure, clears the loading flag, starts loadBackupAds and notifies iListener. On success it
 * stores the ad, attaches a paid-event listener that reports revenue, logs the load, and then
 * attaches FullAdmobCallback for the display phase. Each event is reported twice: once through
 * logEventAds keyed by screen, and once through trackingAllAds keyed by trackingScreen.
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

class FullAdmobLoadCallback(
    private val interstitialAds: InterstitialAds,
    private val screen: String,
    private val context: Activity,
    private val activity: Activity,
    private val trackingScreen: String
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.LOAD_FAIL,
            AdsName.AD_MOB.value,
            screen
        )
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.LOAD_FAIL,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MOB.value
        )
        // The loading flag is cleared on failure as well as on success, so a failed load never
        // leaves it set; the backup load is then started for the same screen.
        interstitialAds.mIsFullADsLoading = false
        interstitialAds.loadBackupAds(context, screen)
        interstitialAds.iListener.onAdFailed(screen, AdsName.AD_MOB.value)
        // Any ad stored by an earlier load is dropped here, so objectLoadAdmob is null once a
        // failed load finishes.
        interstitialAds.objectLoadAdmob = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // The paid listener below is attached to this stored instance, and each of its reports
        // uses this ad's unit id and adapter name.
        interstitialAds.objectLoadAdmob = interstitialAd
        // On each paid event the value is converted once from micros to currency units, so
        // valueMicros 1,500,000 becomes 1.5. That value goes to Adjust and trackingCustomPaidAd,
        // while trackingRevAdsMob receives the raw AdValue.
        interstitialAds.objectLoadAdmob?.setOnPaidEventListener { p0 ->
            val adjustAdRevenue =
                AdjustAdRevenue("admob_sdk")
            // Ad value is reported in micros
            adjustAdRevenue.setRevenue(
                (p0.valueMicros / 1000000.0), p0.currencyCode
            )

            TrackingManager.trackingRevAdsMob(
                activity,
                interstitialAd.adUnitId,
                interstitialAd.responseInfo.mediationAdapterClassName,
                p0
            )

            // If the response has no mediation adapter class name, "unknown" is sent here in its
            // place.
            TrackingManager.trackingCustomPaidAd(
                activity,
                AdsPlatformName.AD_MOB,
                (p0.valueMicros / 1000000.0),
                p0.currencyCode,
                interstitialAd.adUnitId,
                interstitialAd.responseInfo.mediationAdapterClassName ?: "unknown",
                AdsPlatformFormatName.INTERSTITIAL
            )
            // Adjust is called only after both TrackingManager revenue calls have been made.
            Adjust.trackAdRevenue(adjustAdRevenue)
        }
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.LOADED,
            AdsName.AD_MOB.value,
            screen
        )
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.LOADED,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MOB.value
        )
        // The flag is cleared before iListener.onAdLoaded runs, so the listener already sees
        // loading as finished.
        interstitialAds.mIsFullADsLoading = false
        interstitialAds.iListener.onAdLoaded(screen, AdsName.AD_MOB.value)
        // The show-phase callback gets the same screen, trackingScreen and activity, so display
        // events are reported under the same names as the load.
        interstitialAd.fullScreenContentCallback = FullAdmobCallback(interstitialAds, context, screen, activity, trackingScreen)
    }
}
