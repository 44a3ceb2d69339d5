package com.meltato.sdk.common.sdk_ads.listener

/**
 * Outcome of an open-ad load.
 */
interface LoadOpenAdsListener {
    fun onAdsLoaded()
    fun onAdsLoadFail(skipReload: Boolean)
}
