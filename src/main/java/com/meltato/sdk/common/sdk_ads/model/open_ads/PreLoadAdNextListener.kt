/*
 * Chains load attempts over an iterator of ad units. Each failure, timeout or not, hands the same
 * iterator, request, screen and name back to the manager's preLoadAdNext. A success is passed
 * straight to the outer listener, which therefore hears only the final success.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import com.google.android.gms.ads.AdRequest

class PreLoadAdNextListener(
    private val callbackLoadAds: LoadOpenAdsListener?,
    private val appOpenManager: AppOpenManager,
    private val listDto: MutableIterator<OpenAdsItemDetails>,
    private val request : AdRequest,
    private val trackingScreen: String,
    private val adsName: String) : LoadOpenAdsListener {
    // On failure, try the next ad unit in the list
    override fun onAdsLoadFail(isTimeOut: Boolean) {
        appOpenManager.preLoadAdNext(listDto = listDto, request = request, callbackLoadAds = callbackLoadAds, trackingScreen = trackingScreen, adsName = adsName)
    }

    override fun onAdsLoaded() {
        // The outer listener may be null, in which case a success is dropped silently.
        callbackLoadAds?.onAdsLoaded()
    }

}
