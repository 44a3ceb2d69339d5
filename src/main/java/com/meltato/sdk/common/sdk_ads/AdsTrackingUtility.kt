/*
 * Two holders of the same banner and rewarded-ad tracking call: each passes its five arguments
 * unchanged to TrackingManager.logActionStatus. One is a singleton object, and the other needs an
 * instance.
 */
package com.meltato.sdk.common.sdk_ads

import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

/**
 * Banner events of the extracted banner listeners.
 */
object AdsTrackingUtility {
    fun trackingAdsBanner(context: Context?, actionName: ActionAdsName, statusResult: StatusAdsResult, adsName: String, screen: String) {
        TrackingManager.logActionStatus(context, actionName, statusResult, adsName, screen)
    }
}

/**
 * Rewarded-interstitial events of the extracted rewarded callbacks.
 */
class AdEventDispatcher {
    /**
     * Does the same as trackingAdsBanner; only the holder differs.
     */
    fun dispatchActionAdsWithBundle(context: Context?, actionName: ActionAdsName, statusResult: StatusAdsResult, adsName: String, screen: String) {
        TrackingManager.logActionStatus(context, actionName, statusResult, adsName, screen)
    }
}
