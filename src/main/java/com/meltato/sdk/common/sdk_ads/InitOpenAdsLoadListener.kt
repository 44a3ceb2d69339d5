/*
 * Marks the first ad as ready once an open ad loads, and cancels the start-up timer when open ads
 * are the configured first ad type.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType

class InitOpenAdsLoadListener(private val configAds: ConfigAds): LoadOpenAdsListener {
    override fun onAdsLoaded() {
        if (configAds.firstAdsType == AdsType.OPEN_AD.value) {
            configAds.mTimerLoadAds?.cancel()
        }
        configAds.mIsReadyShowFirstAds = true
    }

    /**
     * On failure the ready flag is set only when open ads are the first type, and skipReload is
     * not read.
     */
    override fun onAdsLoadFail(skipReload: Boolean) {
        if (configAds.firstAdsType == AdsType.OPEN_AD.value) {
            configAds.mTimerLoadAds?.cancel()
            configAds.mIsReadyShowFirstAds = true
        }
    }
}
