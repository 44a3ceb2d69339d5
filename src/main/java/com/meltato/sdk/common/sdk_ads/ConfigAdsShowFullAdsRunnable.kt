/*
 * A Runnable that calls showFullAdsWithDelay for its stored activity and screens, reading
 * mBlockTimeShowAds only when run.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity

class ConfigAdsShowFullAdsRunnable(
    private val ads : ConfigAds,
    private val activity: Activity,
    private val screen: String,
    private val trackingScreen: String
) : Runnable {
    override fun run() {
        ads.showFullAdsWithDelay(
            activity, screen, ads.mBlockTimeShowAds, trackingScreen
        )
    }
}
