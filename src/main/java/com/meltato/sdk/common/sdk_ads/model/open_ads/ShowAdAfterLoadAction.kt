/*
 * Wraps a deferred show request as a no-argument function object, so code that accepts a () ->
 * Unit can later call showAdIfAvailable with the captured arguments.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import android.app.Activity

import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener

class ShowAdAfterLoadAction(
    private val appOpenManager: AppOpenManager,
    private val activity: Activity,
    private val delayTime: Long,
    private val trackingScreen: String,
    private val showAdsCallback: ShowOpenAdsListener?
) : () -> Unit {
    /**
     * The arguments are fixed at construction, and the activity is held by this object until it is
     * invoked.
     */
    override fun invoke() {
        appOpenManager.showAdIfAvailable(
            activity = activity,
            delayTime = delayTime,
            trackingScreen = trackingScreen,
            showAdsCallback = showAdsCallback
        )
    }

}
