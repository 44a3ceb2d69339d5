/*
 * Turns an open ad load failure into a show failure on the wrapped callback; a successful load
 * does nothing here.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener

class LoadAndShowOpenAdsLoadListener(
    private val callback: ShowOpenAdsListener,
): LoadOpenAdsListener {
    override fun onAdsLoaded() {

    }

    override fun onAdsLoadFail(skipReload: Boolean) {
        callback.onAdsShowFail()
    }

}
