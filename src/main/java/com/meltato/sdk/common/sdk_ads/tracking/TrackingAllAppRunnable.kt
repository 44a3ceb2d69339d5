/*
 * Runnable that builds and sends one Firebase Analytics event named by name.value, carrying device
 * model, device version, connectivity and the caller's key-value pairs.
 * TrackingManager.trackingEvent and trackingFlowApp submit it to an executor.
 */
package com.meltato.sdk.common.sdk_ads.tracking

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.google.firebase.analytics.FirebaseAnalytics

class TrackingAllAppRunnable(
    private val context: Context?,
    private val pairs:  Array<out Pair<String, String?>>,
    private val name: TrackingEventName
) : Runnable {
    override fun run() {
        try {
            val mFirebaseAnalytics: FirebaseAnalytics
            val bundle = Bundle()
            // A null context falls back to MyAdsApp.context() for the analytics instance, though
            // the connectivity check below still receives the original context.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context ?: MyAdsApp.context())
            bundle.putString(
                "model_device",
                MyAdsApp.getInstance().mDeviceModel
            )
            bundle.putString(
                "version_device",
                MyAdsApp.getInstance().mDeviceVersion
            )
            bundle.putString(
                "status_internet",
                if (UtilsAds.isConnectionAvailable(context)) "_yes" else "_no"
            )

            // Pairs go in after the fixed keys, so a pair named model_device replaces that key,
            // and a null value is stored as unknown; for example ("screen", null) gives
            // screen=unknown.
            pairs.forEach {
                bundle.putString(it.first, it.second ?: "unknown")
            }
            mFirebaseAnalytics.logEvent(
                name.value,
                bundle
            )
            Log.d("sdk_ads_tag", "trackingAllApp: $bundle")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
