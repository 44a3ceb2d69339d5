/*
 * Forwards IronSource rewarded-video callbacks into this SDK for one screen. Most of them log a
 * TrackingManager.logEventAds event tagged with AD_IRON and the screen. The availability, close,
 * reward and show-failure callbacks also notify the shared RewardedAdsControl. The control's
 * adsLoadListener and onPlacementListener are the only path by which load, dismiss, failure and
 * reward results reach the rest of the app.
 */
package com.meltato.sdk.common.sdk_ads.model.rewarded

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

class RewardedIronAdsListener(
    private val context: Activity,
    private val screen: String,
    private val control: RewardedAdsControl
) : RewardedVideoListener {
    override fun onRewardedVideoAdOpened() {
        TrackingManager.logEventAds(
            context,
            ActionAdsName.REWARDED,
            StatusAdsResult.SHOWED,
            AdsName.AD_IRON.value, screen
        )
    }

    override fun onRewardedVideoAdClosed() {
        control.adsLoadListener.onAdDismiss(screen, AdsName.AD_IRON.value)
        TrackingManager.logEventAds(
            context,
            ActionAdsName.REWARDED,
            StatusAdsResult.CLOSE,
            AdsName.AD_IRON.value, screen
        )
    }

    /**
     * Only a change to available counts as a load; a change to unavailable is ignored, so neither
     * the control nor tracking hears of it.
     */
    override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        if (available) {
            control.adsLoadListener.onAdLoaded(screen, AdsName.AD_IRON.value)
            TrackingManager.logEventAds(
                context,
                ActionAdsName.REWARDED,
                StatusAdsResult.LOADED,
                AdsName.AD_IRON.value, screen
            )
        }
    }

    /**
     * Start and end of playback produce no tracking and no control callback.
     */
    override fun onRewardedVideoAdStarted() {

    }

    override fun onRewardedVideoAdEnded() {
    }

    /**
     * The placement, possibly null, goes to the reward callback unchanged; when no reward callback
     * is set, the reward is still logged.
     */
    override fun onRewardedVideoAdRewarded(placement: Placement?) {
        control.onPlacementListener?.invoke(placement)
        TrackingManager.logEventAds(
            context,
            ActionAdsName.REWARDED,
            StatusAdsResult.REWARDED,
            AdsName.AD_IRON.value, screen
        )
    }

    override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
        TrackingManager.logEventAds(
            context,
            ActionAdsName.REWARDED,
            StatusAdsResult.SHOW_FAIL,
            AdsName.AD_IRON.value, screen
        )
        control.adsLoadListener.onAdShowFailed(screen, AdsName.AD_IRON.value)
    }

    override fun onRewardedVideoAdClicked(placement: Placement?) {
        TrackingManager.logEventAds(
            context,
            ActionAdsName.REWARDED,
            StatusAdsResult.CLICKED,
            AdsName.AD_IRON.value, screen
        )
    }
}
