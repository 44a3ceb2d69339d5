package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.content.Context
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/*
 * The start-up steps that initAdsConfigFetch runs beside the remote-config fetch.
 */

// Flurry Config is the backup remote config: its listener reads it once it activates.
fun initFlurryConfig(ads: ConfigAds, activity: Activity, onDone: () -> Unit) {
    ads.mFlurryConfig?.registerListener(InitAdsConfigFlurryListener(activity, ads, Ref.BooleanRef(), activity.applicationContext))
    ads.mFlurryConfig?.fetchConfig()
    onDone()
}

// No Tenjin attribution SDK is part of this app: the step only records that it was reached.
fun tenjin(ads: ConfigAds, activity: Activity) {
    showLog("ConfigAds_ tenjin: no attribution SDK")
}

// A new push token means a new install or a restored one: the cached ad config is then not trusted.
fun initFCMToken(context: Context, activity: Activity, updateHashCode: () -> Unit) {
    FirebaseMessaging.getInstance().token
        .addOnSuccessListener { token ->
            val preferences = BaseAdsPreferences.getInstance()
            if (token != preferences.getString("KEY_FCM_TOKEN", "")) {
                preferences.putString("KEY_FCM_TOKEN", token)
                updateHashCode()
            }
        }
        .addOnFailureListener { showLog("ConfigAds_ FCM token: ${it.message}") }
}

// The Adjust stand-in has no device id to compare, so the hash code stays as it is.
fun initHashCodeAdjust(context: Context, activity: Activity, updateHashCode: () -> Unit) {
    showLog("ConfigAds_ adjust hash code unchanged")
}

fun initMappingAppsflyer(activity: Activity, onDone: () -> Unit) {
    onDone()
}

fun initMappingAdjust(context: Context, activity: Activity, onReadyInitAdjust: () -> Unit) {
    onReadyInitAdjust()
}

/**
 * Remote config fetched: reads it into ConfigAds off the main thread, then runs the first load.
 */
class FetchCompleteListener(
    private val ads: ConfigAds,
    private val activity: Activity,
    private val hashCache: Ref.BooleanRef,
    private val context: Context
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        ads.onFetchConfig = true
        GlobalScope.launch(Dispatchers.Main) {
            ConfigAdsFetchRemoteConfig(ads, context).fetch()
        }
    }
}

/**
 * The ads layer's own switches.
 */
class CommonAdsConfig private constructor() {
    var isFlag_enable_flurry_log = false

    companion object {
        private val instance = CommonAdsConfig()

        fun getInstance(): CommonAdsConfig = instance
    }
}

/**
 * Flurry analytics events: written to the log.
 */
object FlurryLogEventCommon {
    fun logParamsEvent(name: String, params: List<Pair<String, String>>) {
        showLog("Flurry $name $params")
    }
}
