/*
 * Handles the result of loading one ad unit from a prioritised list. The loaded ad is stored in
 * the manager's shared mListOpenAd with that unit's priority and the current time. Paid events on
 * the ad report revenue to Adjust and TrackingManager, and the listener is told onAdsLoaded. On
 * failure it reports onAdsLoadFail(false); when the listener is a PreLoadAdNextListener, this
 * hands the load on to preLoadAdNext. Unlike FetchAdNormalCallback, the loading flag is cleared
 * only after the ad is stored, and each outcome is also written to the debug log.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.sdk.common.sdk_ads.logDebug

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class LoadAdsNextCallback(
    private val appOpenManager: AppOpenManager,
    private val callbackLoadAds: LoadOpenAdsListener?,
    private val openItemAd: OpenAdsItemDetails,
    private val trackingScreen: String,
    private val adsName: String
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        ad.setOnPaidEventListener { adValue ->
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            // Micros are divided by one million, so a paid event of 500_000 micros is reported as
            // 0.5 in its currency.
            adjustAdRevenue.setRevenue(adValue.valueMicros / 1_000_000.0, adValue.currencyCode)
            Adjust.trackAdRevenue(adjustAdRevenue)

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
        // openItemAd.priority is stored instead of 0, so items from different units can be ranked;
        // DescendingPriorityComparator places a priority 3 item ahead of a priority 1 item.
        appOpenManager.mListOpenAd.add(
            OpenAdsLoadedItem(
                ad,
                openItemAd.priority,
                System.currentTimeMillis())
        )

        "AppOpenManager loadAdsNext onAdLoaded priority:${openItemAd.priority}".logDebug()

        // Cleared only after the add, so by the time mIsLoadingAds reads false the list already
        // holds the new ad.
        appOpenManager.mIsLoadingAds = false
        callbackLoadAds?.onAdsLoaded()

        TrackingManager.trackingAllAds(MyAdsApp.context(), ActionAdsName.OPEN, StatusAdsResult.LOADED,
            trackingScreen, ActionWithAds.LOAD_ADS, adsName)
        TrackingManager.logEventAds(MyAdsApp.context(), ActionAdsName.OPEN, StatusAdsResult.LOADED,
            adsName, trackingScreen)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        appOpenManager.mIsLoadingAds = false
        // Passing false marks a load error rather than a timeout; PreLoadAdNextListener ignores
        // this flag and moves to the next unit either way.
        callbackLoadAds?.onAdsLoadFail(false)
        "AppOpenManager loadAdsNext onAdFailedToLoad priority:${openItemAd.priority}".logDebug()

        TrackingManager.trackingAllAds(MyAdsApp.context(), ActionAdsName.OPEN, StatusAdsResult.LOAD_FAIL,
            trackingScreen, ActionWithAds.LOAD_ADS, adsName)
        TrackingManager.logEventAds(MyAdsApp.context(), ActionAdsName.OPEN, StatusAdsResult.LOAD_FAIL,
            adsName, trackingScreen)
    }
}
