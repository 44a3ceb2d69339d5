/*
 * Handles the AdMob load result for a rewarded interstitial and writes it into the shared
 * RewardedAdsControl. On success the ad is stored there; on failure the stored ad is cleared and
 * the control is asked for a backup reward ad. Both outcomes dispatch a load event tagged with the
 * screen and AD_MOB. A loaded ad also gets a paid-event listener, which sends revenue to Adjust
 * and TrackingManager, and an AdMob full-screen callback. Both are attached through the control's
 * stored reference right after it is assigned.
 */
package com.meltato.sdk.common.sdk_ads.model.rewarded

import android.app.Activity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.AdEventDispatcher
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

/**
 * context is used for dispatched events and is handed to the full-screen callback; loadActivity is
 * used for the backup load and for revenue tracking.
 */
class LoadRewardedInterstitialAdsCallback (
    val rewardedAdsControl: RewardedAdsControl,
    private val context: Activity,
    private val screen: String,
    private val loadActivity: Activity,
): RewardedInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Cleared before the backup load is requested, so the control keeps no ad from this failed
        // attempt.
        rewardedAdsControl.mRewardedInterstitialAd = null
        rewardedAdsControl.loadBackupRewardAds(loadActivity, screen)

        AdEventDispatcher().dispatchActionAdsWithBundle(
            context, ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.LOAD_FAIL, AdsName.AD_MOB.value, screen
        )

    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        rewardedAdsControl.mRewardedInterstitialAd = ad
        AdEventDispatcher().dispatchActionAdsWithBundle(
            context, ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.LOADED, AdsName.AD_MOB.value, screen
        )


        // Reports each paid impression to Adjust and the SDK's revenue tracking
        rewardedAdsControl.mRewardedInterstitialAd?.setOnPaidEventListener { _adValue ->
            val revenue = AdjustAdRevenue("admob_sdk")
            // valueMicros counts millionths of the currency unit, so a value of 2,500 micros is
            // reported as 0.0025.
            revenue.setRevenue(
                _adValue.valueMicros / 1000000.0,
                _adValue.currencyCode
            )
            Adjust.trackAdRevenue(revenue)

            // The mediation adapter class name may be null; this call receives it unchanged, while
            // trackingCustomPaidAd below substitutes "unknown".
            TrackingManager.trackingRevAdsMob(
                loadActivity,
                ad.adUnitId,
                ad.responseInfo.mediationAdapterClassName,
                _adValue
            )

            TrackingManager.trackingCustomPaidAd(
                loadActivity,
                AdsPlatformName.AD_MOB,
                _adValue.valueMicros / 1000000.0,
                _adValue.currencyCode,
                ad.adUnitId, ad.responseInfo.mediationAdapterClassName ?: "unknown",
                AdsPlatformFormatName.REWARDED_VIDEO
            )

        }

        // The full-screen callback shares this callback's context, screen and control, so the
        // dismiss and show events carry the same screen and clear the same slot.
        rewardedAdsControl.mRewardedInterstitialAd?.fullScreenContentCallback =
            LoadRewardedInterstitialAdsFullScreenCallback(
                context, screen, rewardedAdsControl
            )
    }

}
