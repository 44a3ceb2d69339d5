/*
 * Runs getAllRemoteConfig on the IO dispatcher, then back on the caller's context clears
 * onFetchConfig and fires firstLoadAds once before dropping it.
 */
package com.meltato.sdk.common.sdk_ads

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigAdsFetchRemoteConfig(
    private val ads: ConfigAds,
    private val context: Context
) {
    suspend fun fetch() {
        withContext(Dispatchers.IO) {
            ads.getAllRemoteConfig(context)
        }
        ads.onFetchConfig = false
        ads.firstLoadAds?.invoke()
        ads.firstLoadAds = null
    }
}
