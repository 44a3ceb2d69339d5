/*
 * Handles the end of a backup interstitial ad. A dismiss and a failed show both run the same
 * cleanup, and load or load-failure events are ignored. The cleanup can reload the full-screen ad
 * and stamps the last-show time. It then fires and clears three one-shot callbacks held on the
 * shared ConfigAds.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.LoadAdsListener

class BackupInterstitialAdsListener(
    val ads: ConfigAds,
    val activity: Activity,
): LoadAdsListener {
    override fun onAdLoaded(param: String, typeAds: String) {}

    override fun onAdFailed(param: String, typeAds: String) {}

    override fun onAdDismiss(param: String, typeAds: String) {
        onAdsDismiss(param)
    }

    override fun onAdShowFailed(param: String, typeAds: String) {
        onAdsDismiss(param)
    }

    fun onAdsDismiss(screenName: String){
        val curFullAds = ads.getFullAds(screenName)
        if (ads.mNeedToReloadAds) {
            // The reload uses the stored ad's screen name when one exists and otherwise uses the
            // given name.
            ads.loadFullAds(activity, curFullAds?.screenName ?: screenName)
        }
        ads.mLastTimeShowOpenAds = System.currentTimeMillis().also {
            ads.mLastTimeShowFullAds = it
        }
        ads.adsExitAdsAction?.action.let {
            it?.invoke()
        }
        ads.adsExitAdsAction = null

        ads.setMIsFullAdsShowingAds(false)
        ads.onFullAdsDismiss?.action.let {
            it?.invoke()
        }
        ads.onFullAdsDismiss = null
        ads.onSplashAdsDismiss?.action.let {
            it?.invoke()
        }
        ads.onSplashAdsDismiss = null
    }
}
