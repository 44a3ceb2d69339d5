/*
 * Handles the result of a single open-ad request that is not part of a batch. Either outcome first
 * clears appOpenManager.mIsLoadingAds, then calls appOpenManager.loadCallback as it stands when
 * the result arrives, and then sends two tracking events. A loaded ad gets a paid-event listener
 * that reports revenue to Adjust and TrackingManager. The ad is then stored in
 * appOpenManager.mListOpenAd with its load time.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * adsName and trackingScreen are passed unchanged to every tracking event this callback sends.
 */
class AppOpenManagerFetchAdCallback(
    val appOpenManager: AppOpenManager,
    val adsName: String,
    val trackingScreen: String
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(p0: LoadAdError) {
        super.onAdFailedToLoad(p0)
        appOpenManager.mIsLoadingAds = false
        // Failure is reported with false, the same value the parallel callback passes when a whole
        // batch fails.
        appOpenManager.loadCallback?.onAdsLoadFail(false)
        TrackingManager.logEventAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOAD_FAIL,
            adsName,
            trackingScreen,
        )
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOAD_FAIL,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsName,
        )
    }

    override fun onAdLoaded(p0: AppOpenAd) {
        super.onAdLoaded(p0)
        appOpenManager.mIsLoadingAds = false
        // Revenue is reported on each paid event after converting micros to currency units, for
        // example 250_000 becomes 0.25. A null mediation adapter name is replaced with "unknown"
        // only for trackingCustomPaidAd.
        p0.setOnPaidEventListener { adValue ->
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk").apply {
                setRevenue(
                    adValue.valueMicros.div(1_000_000.0),
                    adValue.currencyCode
                )
            }
            Adjust.trackAdRevenue(adjustAdRevenue)
            TrackingManager.trackingRevAdsMob(
                appOpenManager.myApplication, p0.adUnitId, p0.responseInfo.mediationAdapterClassName, adValue
            )
            TrackingManager.trackingCustomPaidAd(
                appOpenManager.myApplication,
                AdsPlatformName.AD_MANAGER,
                adValue.valueMicros.div(1_000_000.0),
                adValue.currencyCode,
                p0.adUnitId,
                p0.responseInfo.mediationAdapterClassName ?: "unknown",
                AdsPlatformFormatName.OPEN_AD,
            )
        }
        // Priority is fixed at 0 here, whereas the parallel path stores the priority of the
        // request that loaded.
        appOpenManager.mListOpenAd.add(
            OpenAdsLoadedItem(
                p0,
                0,
                System.currentTimeMillis()
            )
        )
        // The listener is told only after the ad is in mListOpenAd, so code reacting to
        // onAdsLoaded finds it stored.
        appOpenManager.loadCallback?.onAdsLoaded()
        TrackingManager.logEventAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOADED,
            adsName,
            trackingScreen,
        )
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOADED,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsName,
        )
    }
}
