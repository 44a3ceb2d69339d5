/*
 * Reacts to Flurry Config callbacks. A successful fetch is logged and activated, and fetch errors
 * are only logged. When backup config is enabled, a completed activation pulls all Flurry values
 * into ConfigAds. The onFetchConfig flag on ConfigAds stops overlapping activations from starting
 * a second pull. After a pull, the pending first ad load runs once and is then cleared.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.content.Context
import com.flurry.android.FlurryConfigListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class InitAdsConfigFlurryListener(
    val activity: Activity,
    val ads: ConfigAds,
    val hashCache: Ref.BooleanRef,
    val context: Context,
): FlurryConfigListener {
    override fun onFetchSuccess() {
        activity.finalPushEventDebug(
            "init_flurry_fetch_success",
            isInterval = true
        )
        ads.mFlurryConfig?.activateConfig()
    }

    override fun onFetchNoChange() {}

    override fun onFetchError(isRetrying: Boolean) {
        activity.finalPushEventDebug(
            "init_flurry_fetch_error",
            isInterval = true
        )
    }

    override fun onActivateComplete(isCache: Boolean) {
        flurryFetch()
    }

    private fun flurryFetch(){
        if(!ads.mEnableBackupConfig){
            return
        }
        activity.finalPushEventDebug(
            "init_flurry_active",
            isInterval = true
        )
        // A fetch is already in progress
        if(ads.onFetchConfig){
            return
        }
        ads.onFetchConfig = true
        // The config read runs on IO, and the flag reset and first load run back on the main
        // thread once the read is done.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                ads.getAllFlurryConfig(context)
            }
            ads.onFetchConfig = false
            ads.firstLoadAds?.invoke()
            ads.firstLoadAds = null
            activity.finalPushEventDebug(
                "fetch_ad_success",
            )
        }
    }
}
