/*
 * Handles the result of loading an AdMob rewarded ad for RewardedAdsControl. It follows the same
 * steps as the Ad Manager load callback, but names AD_MOB to listeners and logs each result under
 * the tag RewardedManager. A failed load clears the stored ad, then either tells
 * mBackupLoadAdListener (backup load) or calls loadBackupRewardAds (first load), and reports
 * LOAD_FAIL. A successful load reports LOADED, stores the ad and notifies the matching listener.
 * It then connects paid events to the revenue trackers and installs LoadRewardAdsModShowCallback
 * for the show phase.
 */
package com.meltato.sdk.common.sdk_ads.model.rewarded

import android.app.Activity
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.thread.CommonAdsExecutor
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * isBackup marks the backup load: its results go only to mBackupLoadAdListener, and its failure
 * does not call loadBackupRewardAds again. adActivity is used for the backup load and revenue
 * tracking; context is used for reports and the show callback.
 */
class LoadRewardAdsModCallback(
    val control: RewardedAdsControl,
    private val isBackup: Boolean,
    private val screen: String,
    private val adActivity: Activity,
    private val context: Activity
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // The failure's message is logged before any state changes.
        Log.e("RewardedManager", "onAdFailedToLoad: " + adError.message)
        control.mRewardedAd = null
        if (isBackup) {
            control.mBackupLoadAdListener?.onAdFailed(screen, AdsName.AD_MOB.value)
        } else {
            // Only a first load falls through to the backup load.
            control.loadBackupRewardAds(adActivity, screen)
        }

        CommonAdsExecutor.getInstance()?.let {
            TrackingManager.reportAdsAction(
                ActionAdsName.REWARDED,
                StatusAdsResult.LOAD_FAIL,
                context,
                screen,
                it.newSingleThreadExecutor()
            )
        }
    }
    /**
     * Converts micros to currency units for Adjust and the custom tracker, so 250000 micros gives
     * 0.25. The raw AdValue goes to trackingRevAdsMob.
     */
    private fun onAdLoadedPaid(
        activity: Activity,
        rewardedAd: RewardedAd,
        value: AdValue
    ) {
        val adjustAdRevenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB)
        adjustAdRevenue.setRevenue(value.valueMicros / 1000000.0, value.currencyCode)
        Adjust.trackAdRevenue(adjustAdRevenue)

        TrackingManager.trackingRevAdsMob(
            activity,
            rewardedAd.adUnitId,
            rewardedAd.responseInfo.mediationAdapterClassName,
            value
        )

        TrackingManager.trackingCustomPaidAd(
            activity,
            AdsPlatformName.AD_MOB,
            value.valueMicros / 1000000.0,
            value.currencyCode,
            rewardedAd.adUnitId,
            rewardedAd.responseInfo.mediationAdapterClassName ?: "unknown",
            AdsPlatformFormatName.REWARDED_VIDEO
        )
    }
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        // Logged at error level even though the load succeeded.
        Log.e("RewardedManager", "onAdLoaded:")
        CommonAdsExecutor.getInstance()?.let {
            TrackingManager.reportAdsAction(
                ActionAdsName.REWARDED,
                StatusAdsResult.LOADED,
                context,
                screen,
                it.newSingleThreadExecutor()
            )
        }
        // mRewardedAd is set before the listeners run, so a listener that shows the ad at once
        // shows this one.
        control.mRewardedAd = rewardedAd
        if (isBackup) {
            control.mBackupLoadAdListener?.onAdLoaded(screen, AdsName.AD_MOB.value)
        } else {
            // adsLoadListener is always told; a null mBackupLoadAdListener means a backup success
            // reaches no one.
            control.adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.value)
        }
        // Set through control.mRewardedAd, so if a listener above cleared it, paid events are not
        // tracked. The lambda still uses the rewardedAd parameter.
        control.mRewardedAd?.setOnPaidEventListener {
            onAdLoadedPaid(adActivity, rewardedAd, it)
        }
        control.mRewardedAd?.fullScreenContentCallback = LoadRewardAdsModShowCallback(context, screen, control)
    }
}
