package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.model.open_ads.AppOpenManager

class ConfigAdsFetchOpenAdsRunnable (
    private val ads : ConfigAds,
    private val openAdsId: String
) : Runnable {
    private val trackingScreen = "main_activity"
    /**
     * Does nothing if mOpenAdsManager is null at run time; the screen is always main_activity.
     */
    override fun run() {
        // the second parameter of fetchAd keeps its default value
        ads.mOpenAdsManager?.fetchAd(openAdsId, trackingScreen = trackingScreen)
    }
}
