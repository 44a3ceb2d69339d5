/*
 * Implements every LoadAdsListener callback with an empty body, so load and show events reported
 * here change no state in configAds.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.LoadAdsListener

class InitRewardedAdsListener(
    private val configAds: ConfigAds,
    private val activity: Activity
) : LoadAdsListener {
    override fun onAdShowFailed(param: String, typeAds: String) {
    }

    override fun onAdDismiss(param: String, typeAds: String) {
    }

    override fun onAdLoaded(param: String, typeAds: String) {

    }

    override fun onAdFailed(param: String, typeAds: String) {
    }

}
