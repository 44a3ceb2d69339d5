/*
 * Declares six banner callbacks, each taking the screen id and ad type as plain strings; an
 * implementer must define all six.
 */
package com.meltato.sdk.common.sdk_ads.listener

interface BannerEventListener {

    fun onAdBannerLoaded(idScreen: String, adsTypeStr: String)

    fun onAdBannerFailed(idScreen: String, adsTypeStr: String)

    fun onAdImpression(idScreen: String, adsTypeStr: String)

    fun onAdBannerOpened(idScreen: String, adsTypeStr: String)

    fun onAdBannerClicked(idScreen: String, adsTypeStr: String)

    fun onAdBannerClose(idScreen: String, adsTypeStr: String)
}
