package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.util.Log
import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

/*
 * The ads layer's log lines (tag "sdk_ads_tag") and its small flow-tracking calls.
 */

private const val TAG = "sdk_ads_tag"

@JvmName("logError")
fun String?.e() {
    Log.e(TAG, this ?: "null")
}

fun String.logAds() {
    Log.d(TAG, this)
}

fun String.logData() {
    Log.d(TAG, this)
}

fun String.logDebug() {
    Log.d(TAG, this)
}

fun logI(message: String) {
    Log.i(TAG, message)
}

fun loge(message: String) {
    Log.e(TAG, message)
}

fun showLog(message: String) {
    Log.d(TAG, message)
}

// Crash-report breadcrumbs: written to the log.
fun logUCrashSDK(message: String) {
    Log.w(TAG, message)
}

// A flow step of the config start-up, sent as a flow-tracking event.
fun Activity.trackFlurry(name: String) {
    TrackingManager.trackingFlowApp(this, "action_name" to name)
}

fun Activity.finalPushEventDebug(name: String, isInterval: Boolean = false) {
    TrackingManager.trackingFlowApp(this, "action_name" to name)
}

fun trackingEvent(activity: Activity, vararg pairs: Pair<String, String?>) {
    TrackingManager.trackingEvent(activity, TrackingEventName.FLOW_TRACKING, *pairs)
}
