/*
 * Tracks the show phase of a rewarded ad loaded by LoadRewardAdsManagerCallback and reports to
 * adsLoadListener under the AD_MANAGER name. Dismissal clears the control's stored ad, then
 * notifies and tracks. A failed show tracks, then notifies. A successful show is only tracked.
 */
package com.meltato.sdk.common.sdk_ads.model.rewarded

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.utils.thread.CommonAdsExecutor
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class LoadRewardAdsManagerShowCallback(
    private val context: Activity,
    private val screen: String,
    private val control: RewardedAdsControl
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Cleared before onAdDismiss, so a listener that checks for or loads a new ad does not see
        // the one just shown.
        control.mRewardedAd = null
        control.adsLoadListener.onAdDismiss(screen, AdsName.AD_MANAGER.value)
        CommonAdsExecutor.getInstance()?.let {
            TrackingManager.reportAdsAction(
                ActionAdsName.REWARDED,
                StatusAdsResult.CLOSE,
                context,
                screen,
                it.newSingleThreadExecutor()
            )
        }
    }

    /**
     * Unlike dismissal, this leaves the ad in mRewardedAd after a failed show.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        CommonAdsExecutor.getInstance()?.let {
            TrackingManager.reportAdsAction(
                ActionAdsName.REWARDED,
                StatusAdsResult.SHOW_FAIL,
                context,
                screen,
                it.newSingleThreadExecutor()
            )
        }
        control.adsLoadListener.onAdShowFailed(screen, AdsName.AD_MANAGER.value)
    }

    /**
     * Only tracked; adsLoadListener gets no call when the ad appears.
     */
    override fun onAdShowedFullScreenContent() {
        CommonAdsExecutor.getInstance()?.let {
            TrackingManager.reportAdsAction(
                ActionAdsName.REWARDED,
                StatusAdsResult.SHOWED,
                context,
                screen,
                it.newSingleThreadExecutor()
            )
        }
    }
}
