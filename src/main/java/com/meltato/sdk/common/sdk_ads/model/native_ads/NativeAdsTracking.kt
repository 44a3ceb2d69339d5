/*
 * Pairs a debug log with TrackingManager.logActionStatus. showLogEvent does both with the caller's
 * network type, while ActionAdsResultRunnable only tracks.
 */
package com.meltato.sdk.common.sdk_ads.model.native_ads

import android.content.Context
import android.util.Log
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

/**
 * Log lines of the native ad loaders.
 */
object LogEventManager {
    /**
     * Logs at debug level under sdk_ads_tag. NATIVE with LOAD_FAIL gives "native load_fail", then
     * the type and the screen.
     */
    fun logActionParams(actionName: ActionAdsName, statusResult: StatusAdsResult, type: String, screen: String) {
        Log.d("sdk_ads_tag", "${actionName.value} ${statusResult.value} $type $screen")
    }
}

/**
 * logActionStatus as a Runnable, for an executor; the network name is not known here.
 */
class ActionAdsResultRunnable(
    private val actionName: ActionAdsName,
    private val statusResult: StatusAdsResult,
    private val context: Context?,
    private val screen: String,
) : Runnable {
    /**
     * The network type is always sent as "unknown".
     */
    override fun run() {
        TrackingManager.logActionStatus(context, actionName, statusResult, "unknown", screen)
    }
}

/**
 * context may be null and is passed on unchanged.
 */
fun showLogEvent(actionName: ActionAdsName, statusResult: StatusAdsResult, type: String, screen: String, context: Context?) {
    LogEventManager.logActionParams(actionName, statusResult, type, screen)
    // The log line is written first, then the same event is tracked.
    TrackingManager.logActionStatus(context, actionName, statusResult, type, screen)
}
