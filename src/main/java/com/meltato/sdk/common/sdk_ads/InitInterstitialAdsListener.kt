/*
 * Handles load and show events for full-screen ads by updating flags, timers and one-shot actions
 * held in the shared ConfigAds. Any load result marks the first ad as ready and may cancel the
 * start-up timer, and a failure can start a reload limited by the shared countAutoReload counter.
 * A dismiss and a failed show both go through onAdsDismiss, which may reload, stamps the show
 * times, then fires and clears the pending actions.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.LoadAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import kotlin.jvm.internal.Ref

/**
 * countAutoReload is a shared mutable Int, so the retry count carries across callbacks and is
 * visible to whoever created this listener.
 */
class InitInterstitialAdsListener(
    private val configAds: ConfigAds,
    private val activity: Activity,
    private val countAutoReload: Ref.IntRef
) : LoadAdsListener {
    override fun onAdShowFailed(param: String, typeAds: String) {
        configAds.mIsFullAdsShowingAds = false
        // This also resets the showing flag and runs the dismiss actions, so code waiting on the
        // ad is released even though it never appeared.
        onAdsDismiss(param)
        val msg = "ConfigAds_ getData loadFullAds onAdFailed, $param"
        logI(msg)
    }

    override fun onAdDismiss(param: String, typeAds: String) {
        onAdsDismiss(param)
        val msg = "ConfigAds_ getData reload: type=$typeAds"
        logI(msg)
    }

    override fun onAdLoaded(param: String, typeAds: String) {
        configAds.mIsReadyShowFirstAds = true
        // A successful load resets the retry budget, so later failures can reload again.
        countAutoReload.element = 0
        if (
            (configAds.firstAdsType == AdsType.FULL_AD.value && param == ScreenAds.START.value)
            || param == ScreenAds.START_CUSTOM.value
        ) {
            configAds.mTimerLoadAds?.cancel()
        }
        val msg = "ConfigAds_ getData loadFullAds onAdLoaded, $param"
        logI(msg)
    }

    override fun onAdFailed(param: String, typeAds: String) {
        configAds.mIsFullAdsShowingAds = false
        configAds.mIsReadyShowFirstAds = true
        if ((configAds.firstAdsType == AdsType.FULL_AD.value && param == ScreenAds.START.value)
            || param == ScreenAds.START_CUSTOM.value) {
            configAds.mTimerLoadAds?.cancel()
        }
        // Example with enable_auto_reload off, the flag on and the count at 0: the first START
        // failure reloads (count 1), the second reloads (count 2) and the check below clears the
        // flag, so a third failure does not reload through this branch.
        if (configAds.mOtherConfig["enable_auto_reload"] == true
            || (configAds.mEnableAutoReloadFullAds && countAutoReload.element <= 2 && param == ScreenAds.START.value)
            || param == ScreenAds.START_CUSTOM.value
            ) {
            countAutoReload.element++
            configAds.loadFullAds(
                activity,
                param,
                ScreenAds.START
            )
        }
        if (countAutoReload.element >= 2) {
            configAds.mEnableAutoReloadFullAds = false
        }
        val msg = "ConfigAds_ getData loadFullAds onAdFailed, $param, countAutoReload=${countAutoReload.element}"
        logI(msg)
    }

    fun onAdsDismiss(screen: String) {
        configAds.apply {
            val fullAdsDetailsSelected = mFullAdDto?.fullAdsDetails?.firstOrNull { it.screenName == screen }
            if (mNeedToReloadAds) {
                loadFullAds(activity, fullAdsDetailsSelected?.screenName ?: screen)
            }
            // Both timestamps get the same instant, so full-ad and open-ad spacing both count from
            // this dismiss.
            mLastTimeShowFullAds = System.currentTimeMillis()
            mLastTimeShowOpenAds = mLastTimeShowFullAds
            adsExitAdsAction?.action?.invoke()
            adsExitAdsAction = null
            mIsFullAdsShowingAds = false
            onFullAdsDismiss?.action?.invoke()
            onFullAdsDismiss = null
            onSplashAdsDismiss?.action?.invoke()
            onSplashAdsDismiss = null
        }
    }
}
