/*
 * Reacts to the lifecycle of a shown app open ad, recording an event through TrackingManager for
 * show, impression, click, dismissal and show failure. Every callback except onAdClicked sets the
 * shared hasShowAds flag, so whoever holds that Ref.BooleanRef can tell the ad responded. Showing
 * marks the manager as showing and notifies both the manager's showAdsCallback and the local
 * listener. Dismissal removes the used item from mListOpenAd, clears the showing state, notifies
 * both listeners and starts a new fetchAd. A show failure notifies both listeners and removes the
 * item, but neither fetches again nor touches the showing state.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.sdk.common.sdk_ads.logDebug

import android.app.Activity

import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import kotlin.jvm.internal.Ref

class ShowAdFullScreenContentCallback(
    private val hasShowAds: Ref.BooleanRef,
    private val activity: Activity,
    private val trackingScreen: String,
    private val adsName: String,
    private val appOpenManager: AppOpenManager,
    private val showAdsListener: ShowOpenAdsListener?,
    private val appOpenAd: OpenAdsLoadedItem?
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        hasShowAds.element = true
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.OPEN,
            StatusAdsResult.CLOSE,
            trackingScreen, ActionWithAds.SHOW_ADS, adsName
        )
        TrackingManager.logEventAds(activity,ActionAdsName.OPEN, StatusAdsResult.CLOSE,adsName, trackingScreen)
        // Anything thrown by the removal is swallowed, so the showing state, the listeners and the
        // reload below still run.
        try {
            if (appOpenAd != null) {
                appOpenManager.mListOpenAd.remove(appOpenAd)
            }
        } catch (throwable: Throwable) {
        }

        // The showing state is cleared before the listeners run, so they already see the ad as
        // closed.
        appOpenManager.setShowingAd(false)
        appOpenManager.showAdsCallback?.onAdsDismiss()
        showAdsListener?.onAdsDismiss()
        // Reloads with the manager's adsId and reload = true, starting a fresh fetch to replace
        // the item just removed from the list.
        appOpenManager.fetchAd(adsId = appOpenManager.adsId, reload = true, trackingScreen = trackingScreen)
    }

    /**
     * Called when fullscreen content failed to show.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        hasShowAds.element = true
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.OPEN,
            StatusAdsResult.SHOW_FAIL,
            trackingScreen, ActionWithAds.SHOW_ADS, adsName
        )
        TrackingManager.logEventAds(activity,ActionAdsName.OPEN, StatusAdsResult.SHOW_FAIL, adsName, trackingScreen)
        "AppOpenManager onAdFailedToShowFullScreenContent $adError".logDebug()
        // Listeners are told before the failed item is removed from mListOpenAd, so a listener
        // reading the list at that moment still finds it there.
        appOpenManager.showAdsCallback?.onAdsShowFail()
        showAdsListener?.onAdsShowFail()
        try {
            if (appOpenAd != null) {
                appOpenManager.mListOpenAd.remove(appOpenAd)
            }
        } catch (throwable: Throwable) {
        }
    }

    /** Called when fullscreen content is shown.  */
    override fun onAdShowedFullScreenContent() {
        hasShowAds.element = true
        // The showing state is set before either listener is notified, so they observe the ad as
        // showing.
        appOpenManager.setShowingAd(true)
        appOpenManager.showAdsCallback?.onAdsShowed()
        showAdsListener?.onAdsShowed()
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.OPEN,
            StatusAdsResult.SHOWED,
            trackingScreen, ActionWithAds.SHOW_ADS, adsName
        )
        TrackingManager.logEventAds(activity,ActionAdsName.OPEN,StatusAdsResult.SHOWED, adsName, trackingScreen)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.OPEN,
            StatusAdsResult.CLICKED,
            trackingScreen, ActionWithAds.SHOW_ADS, adsName
        )
    }
    override fun onAdImpression() {
        // An impression also counts as a response, so the flag is set even if
        // onAdShowedFullScreenContent has not yet run.
        hasShowAds.element  = true
        super.onAdImpression()
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.OPEN,
            StatusAdsResult.IMPRESSION,
            trackingScreen, ActionWithAds.SHOW_ADS, adsName
        )
    }
}
