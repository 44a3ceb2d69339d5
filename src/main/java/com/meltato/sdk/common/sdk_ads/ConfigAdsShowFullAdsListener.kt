/*
 * Adapts an optional callback to ShowOpenAdsListener, invoking it only on show failure; other
 * events are ignored.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener

class ConfigAdsShowFullAdsListener(private val callbackFail: (() -> Unit)?) : ShowOpenAdsListener {
    override fun onAdsShowed() {

    }

    override fun onAdsDismiss() {

    }

    override fun onAdsShowFail() {
        callbackFail?.invoke()
    }
}
