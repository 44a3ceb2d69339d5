/*
 * Declares four ad-outcome callbacks, each taking a screen id and ad type string; an implementer
 * must handle all of them.
 */
package com.meltato.sdk.common.sdk_ads.listener

interface LoadAdsListener {

    fun onAdLoaded(idScreen: String, adsTypeStr: String)

    fun onAdFailed(idScreen: String, adsTypeStr: String)

    fun onAdDismiss(idScreen: String, adsTypeStr: String)

    fun onAdShowFailed(idScreen: String, adsTypeStr: String)
}
