/*
 * Handles the result of one open-ad request in a batch loaded in parallel, with one instance per
 * request, and decides when the whole batch is finished. All callbacks of a batch share the
 * countCallback counter and the countListAds status entries. appOpenManager.mIsLoadingAds marks
 * the batch as still open and is cleared just before the listener is told, so later callbacks of
 * that batch stay silent. A batch ends when every request has answered, or earlier when an entry
 * ahead of this one in countListAds has loaded successfully. Loaded ads go into
 * appOpenManager.mListOpenAd, and every result is sent to TrackingManager.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.sdk.common.sdk_ads.loge

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsCheckLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlin.jvm.internal.Ref

/**
 * countCallback counts answered requests and is compared with itemAdSize, the number of requests
 * in the batch. countListAds holds one status entry per request, matched to this request through
 * openAdId == openItemAd.idAds, and its order decides which entries count as ahead.
 */
class AppOpenManagerFetAdsParallelLoadCallback(
    val countCallback: Ref.IntRef,
    val countListAds: ArrayList<OpenAdsCheckLoadedItem>,
    val itemAdSize: Int,
    val appOpenManager: AppOpenManager,
    val callbackLoadAds: LoadOpenAdsListener?,
    val trackingScreen: String,
    val adsName: String,
    val openItemAd: OpenAdsItemDetails
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(p0: LoadAdError) {
        super.onAdFailedToLoad(p0)
        // A failure still counts as an answer, so the entry is marked settled (isLoaded) but never
        // successful and cannot itself end the batch as loaded.
        countCallback.element++
        countListAds.find { it.openAdId == openItemAd.idAds }?.also {
            it.isLoaded = true
        }
        // This is the last answer of the batch. With itemAdSize 3, the third callback sees
        // countCallback 3 and settles the round, unless an early finish has already cleared
        // mIsLoadingAds.
        if (appOpenManager.mIsLoadingAds && countCallback.element == itemAdSize) {
            appOpenManager.mIsLoadingAds = false
            // Any entry with both flags set means some request in the batch succeeded, so the
            // batch reports loaded even though this request failed.
            val ads = countListAds.find { it.isLoadedSuccess && it.isLoaded }
            if (ads != null) {
                callbackLoadAds?.onAdsLoaded()
            } else {
                callbackLoadAds?.onAdsLoadFail(false)
            }
        } else {
            // Finished early when an ad of higher priority has already loaded
            val posItemAds = countListAds.indexOfFirst { it.openAdId == openItemAd.idAds }
            // Only entries before this one are scanned. For the list [A, B, C] where A has loaded,
            // a failure of B scans index 0, finds A and reports loaded. An id missing from the
            // list gives index -1, and the first entry gives index 0; both produce an empty range
            // and no early finish.
            val finalStatus = (0..<posItemAds).any {
                (countListAds.getOrNull(it)?.isLoaded == true) && (countListAds.getOrNull(it)?.isLoadedSuccess == true)
            }
            if (finalStatus && appOpenManager.mIsLoadingAds) {
                appOpenManager.mIsLoadingAds = false
                callbackLoadAds?.onAdsLoaded()
            }
        }
        loge("AppOpenManager loadAdsParallel onAdFailedToLoad countCallback=${countCallback.element}")
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOAD_FAIL,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsName,
        )
        TrackingManager.logEventAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOAD_FAIL,
            adsName,
            trackingScreen,
        )
    }

    /**
     * Attaches revenue reporting to the ad and stores it, then updates the shared batch state as
     * the failure path does, but marks the entry successful.
     */
    override fun onAdLoaded(p0: AppOpenAd) {
        super.onAdLoaded(p0)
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
        // Each success is kept with its priority and load time even after the batch has been
        // reported, so mListOpenAd can hold several ads from one batch.
        appOpenManager.mListOpenAd.add(
            OpenAdsLoadedItem(
                p0,
                openItemAd.priority,
                System.currentTimeMillis()
            )
        )
        loge("AppOpenManager loadAdsParallel onAdLoaded priority=${openItemAd.priority}")
        countCallback.element++
        countListAds.find { it.openAdId == openItemAd.idAds }?.also {
            it.isLoaded = true
            it.isLoadedSuccess = true
        }
        // On the last answer, this request's own success is enough to report loaded, so no other
        // entries are scanned.
        if (appOpenManager.mIsLoadingAds && countCallback.element == itemAdSize) {
            appOpenManager.mIsLoadingAds = false
            callbackLoadAds?.onAdsLoaded()
        } else {
            // Finished early when an ad of higher priority has already loaded
            val posItemAds = countListAds.indexOfFirst { it.openAdId == openItemAd.idAds }
            // An earlier successful entry closes the batch here too. A success at index 0 scans an
            // empty range, so it only closes the batch when a later entry answers or at the final
            // count.
            val finalStatus = (0..<posItemAds).any {
                (countListAds.getOrNull(it)?.isLoaded == true) && (countListAds.getOrNull(it)?.isLoadedSuccess == true)
            }
            if (finalStatus && appOpenManager.mIsLoadingAds) {
                appOpenManager.mIsLoadingAds = false
                callbackLoadAds?.onAdsLoaded()
            }
        }
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOADED,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsName,
        )
        TrackingManager.logEventAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOADED,
            adsName,
            trackingScreen,
        )
    }
}
