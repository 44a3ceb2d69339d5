package com.meltato.sdk.common.sdk_ads.listener

/**
 * Outcome of an open-ad show: every show ends in exactly one of these.
 */
interface ShowOpenAdsListener {
    fun onAdsShowed()
    fun onAdsDismiss()
    fun onAdsShowFail()
}
