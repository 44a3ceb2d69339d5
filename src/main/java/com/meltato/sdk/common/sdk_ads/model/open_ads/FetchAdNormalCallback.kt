/*
 * Handles the result of one app open ad request. On success it clears the manager's loading flag
 * and attaches a paid-event listener that reports revenue to Adjust and TrackingManager. It then
 * stores the ad in the manager's shared mListOpenAd with priority 0 and its load time, and
 * notifies the optional listener. On failure it clears the flag and reports onAdsLoadFail(false).
 * Both paths then record a LOADED or LOAD_FAIL event under the given screen and ad name.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class FetchAdNormalCallback(
    private val appOpenManager: AppOpenManager,
    private val callbackLoadAds: LoadOpenAdsListener?,
    private val trackingScreen: String,
    private val adsName: String,
) : AppOpenAd.AppOpenAdLoadCallback() {
    /**
     * Called when an app open ad has loaded.
     *
     * @param ad the loaded app open ad.
     */
    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        // The flag is cleared first, so mIsLoadingAds stops reporting a load in progress as soon
        // as this request has an answer.
        appOpenManager.mIsLoadingAds = false
        ad.setOnPaidEventListener { adValue ->
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            // Revenue arrives in micros and is converted to currency units, so 1_250_000 micros
            // becomes 1.25 in adValue.currencyCode.
            adjustAdRevenue.setRevenue(adValue.valueMicros / 1_000_000.0, adValue.currencyCode)
            Adjust.trackAdRevenue(adjustAdRevenue)

            // The adapter class name is passed here as it is; the next call replaces a null name
            // with "unknown".
            TrackingManager.trackingRevAdsMob(appOpenManager.myApplication, ad.adUnitId, ad.responseInfo.mediationAdapterClassName, adValue)
            TrackingManager.trackingCustomPaidAd(
                appOpenManager.myApplication,
                AdsPlatformName.AD_MANAGER,
                adValue.valueMicros / 1_000_000.0,
                adValue.currencyCode,
                ad.adUnitId,
                ad.responseInfo.mediationAdapterClassName ?: "unknown",
                AdsPlatformFormatName.OPEN_AD
            )
        }
        val loadTime = System.currentTimeMillis()
        // Entries stored here always carry priority 0, whereas LoadAdsNextCallback stores the
        // configured priority of its ad unit.
        appOpenManager.mListOpenAd.add(
            OpenAdsLoadedItem(ad, 0, loadTime)
        )
        // The listener runs after the ad is in mListOpenAd, so a listener that reads the list
        // already finds it.
        callbackLoadAds?.onAdsLoaded()

        TrackingManager.trackingAllAds(MyAdsApp.context(), ActionAdsName.OPEN, StatusAdsResult.LOADED,
            trackingScreen, ActionWithAds.LOAD_ADS, adsName)
        TrackingManager.logEventAds(MyAdsApp.context(), ActionAdsName.OPEN, StatusAdsResult.LOADED,
            adsName, trackingScreen)
    }

    /**
     * Called when an app open ad has failed to load.
     *
     * @param loadAdError the error.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        appOpenManager.mIsLoadingAds = false
        // false marks this as a load error reported by the SDK rather than a timeout.
        callbackLoadAds?.onAdsLoadFail(false)
        TrackingManager.trackingAllAds(MyAdsApp.context(), ActionAdsName.OPEN, StatusAdsResult.LOAD_FAIL,
            trackingScreen, ActionWithAds.LOAD_ADS, adsName)
        TrackingManager.logEventAds(MyAdsApp.context(), ActionAdsName.OPEN, StatusAdsResult.LOAD_FAIL,
            adsName, trackingScreen)
    }
}
