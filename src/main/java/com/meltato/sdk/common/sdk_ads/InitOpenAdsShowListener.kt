/*
 * After an open ad is dismissed or fails to show, fires and clears the pending full-ad and splash
 * dismiss actions so each runs once; only a real dismiss records the open-ad show time.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener

class InitOpenAdsShowListener(private val configAds: ConfigAds) : ShowOpenAdsListener {
    override fun onAdsShowed() {
    }

    override fun onAdsDismiss() {
        configAds.mLastTimeShowOpenAds = System.currentTimeMillis()
        configAds.onFullAdsDismiss?.action?.invoke()
        configAds.onFullAdsDismiss = null
        configAds.onSplashAdsDismiss?.action?.invoke()
        configAds.onSplashAdsDismiss = null
    }

    override fun onAdsShowFail() {
        configAds.onFullAdsDismiss?.action?.invoke()
        configAds.onFullAdsDismiss = null
        configAds.onSplashAdsDismiss?.action?.invoke()
        configAds.onSplashAdsDismiss = null
    }

}
