/*
 * Starts the third-party initialisations in parallel on the IO dispatcher. If the FCM token or
 * Adjust step reported a hash code, it then runs the pending first ad load. After that it starts a
 * Remote Config fetch and the first-ads action. The parallel tasks signal back to this function
 * through the shared BooleanRef.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun initAdsConfigFetch(ads: ConfigAds, activity: Activity, context: Context, hashCache: Ref.BooleanRef){
    // withContext returns only after every launched child has finished, so the hash check below
    // sees the final value of the flag.
    withContext(Dispatchers.IO) {
        launch {
            initFlurryConfig(ads, activity) { }
        }
        launch {
            tenjin(ads, activity)
        }
        launch {
            initFCMToken(
                activity,
                activity,
                updateHashCode = {
                    hashCache.element = true
                }
            )
        }
        launch {
            initHashCodeAdjust(
                activity,
                activity,
                updateHashCode = {
                    hashCache.element = true
                }
            )
        }
        if(ads.isEnableMappingSdk == true){
            // The AppsFlyer and Adjust mapping steps run one after the other inside one coroutine,
            // and only when mapping is enabled.
            launch{
                initMappingAppsflyer(activity){}
                initMappingAdjust(
                    activity,
                    activity,
                    onReadyInitAdjust = {}
                )
            }
        }
    }
    // Only run the pending first load once a hash code has been obtained
    if(hashCache.element){
        ads.firstLoadAds?.invoke()
        ads.firstLoadAds = null
    }
    ads.mRemoteConfig?.fetchAndActivate()
        ?.addOnCompleteListener(activity, FetchCompleteListener(ads, activity, hashCache, context))
        ?.addOnFailureListener(FetchFailureListener(ads, activity))
    ads.initActionFirstAds(activity)
}
