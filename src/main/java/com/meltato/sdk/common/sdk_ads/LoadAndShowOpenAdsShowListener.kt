/*
 * Forwards each open ad show event unchanged to the wrapped callback, so it can be passed wherever
 * a ShowOpenAdsListener is expected.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener

class LoadAndShowOpenAdsShowListener(
    private val callback: ShowOpenAdsListener
): ShowOpenAdsListener {
    override fun onAdsShowed() {
        callback.onAdsShowed()
    }

    override fun onAdsDismiss() {
        callback.onAdsDismiss()
    }

    override fun onAdsShowFail() {
        callback.onAdsShowFail()
    }

}
