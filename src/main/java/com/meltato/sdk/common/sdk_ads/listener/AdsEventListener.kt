/*
 * Turns ad lifecycle callbacks into tracking events. Each method gets the application context from
 * MyAdsApp and passes TrackingManager.logImpAndClickAds the screen, action name and ad name fixed
 * at construction, plus a status that depends on which callback fired. The action is always
 * ActionWithAds.LOAD_ADS, so the calls differ only in status. The callbacks share no mutable
 * state, so they can run in any order and any number of times, and each run makes one log call.
 */
package com.meltato.sdk.common.sdk_ads.listener

import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.LoadAdError

/**
 * Subclasses supply these three values once, and every log call reuses them unchanged.
 */
abstract class AdsEventListener(
    val trackingScreen: String,
    val actionAdsName: ActionAdsName,
    val adsNAme: String
) {

    /**
     * This method is open, so a subclass can add its own failure handling; an override that
     * doesn't call super.onAdFailedToLoad drops this tracking call.
     */
    open fun onAdFailedToLoad(param: String, typeAds: String, group: ViewGroup?, e: LoadAdError?) {
        var context = MyAdsApp.context()
        // The trailing positional adsNAme fills the parameter that follows actionWithAds.
        TrackingManager.logImpAndClickAds(
            context = context,
            actionName = actionAdsName,
            statusResult = StatusAdsResult.CLOSE,
            screen = trackingScreen,
            actionWithAds = ActionWithAds.LOAD_ADS,
            adsNAme
        )
    }

    /**
     * Like onAdFailedToLoad, this method is open, and an override that doesn't call super removes
     * the LOADED log.
     */
    open fun onAdLoaded(param: String, typeAds: String, group: ViewGroup?) {
        var context = MyAdsApp.context()
        TrackingManager.logImpAndClickAds(
            context = context,
            actionName = actionAdsName,
            statusResult = StatusAdsResult.LOADED,
            screen = trackingScreen,
            actionWithAds = ActionWithAds.LOAD_ADS,
            adsNAme
        )
    }

    /**
     * From here on the callbacks are final, so a subclass can't replace their tracking.
     */
    fun onAdImpression(param: String, typeAds: String) {
        var context = MyAdsApp.context()
        TrackingManager.logImpAndClickAds(
            context = context,
            actionName = actionAdsName,
            statusResult = StatusAdsResult.IMPRESSION,
            screen = trackingScreen,
            actionWithAds = ActionWithAds.LOAD_ADS,
            adsNAme
        )
    }

    fun onAdOpened(param: String, typeAds: String) {
        var context = MyAdsApp.context()
        TrackingManager.logImpAndClickAds(
            context = context,
            actionName = actionAdsName,
            statusResult = StatusAdsResult.OPENED,
            screen = trackingScreen,
            actionWithAds = ActionWithAds.LOAD_ADS,
            adsNAme
        )
    }

    fun onAdClicked(param: String, typeAds: String) {
        var context = MyAdsApp.context()
        TrackingManager.logImpAndClickAds(
            context = context,
            actionName = actionAdsName,
            statusResult = StatusAdsResult.CLICKED,
            screen = trackingScreen,
            actionWithAds = ActionWithAds.LOAD_ADS,
            adsNAme
        )
    }

    fun onAdClosed(param: String, typeAds: String) {
        var context = MyAdsApp.context()
        TrackingManager.logImpAndClickAds(
            context = context,
            actionName = actionAdsName,
            statusResult = StatusAdsResult.CLOSE,
            screen = trackingScreen,
            actionWithAds = ActionWithAds.LOAD_ADS,
            adsNAme
        )
    }

}
