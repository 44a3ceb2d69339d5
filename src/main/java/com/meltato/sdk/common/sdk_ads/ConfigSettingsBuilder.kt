/*
 * Sets Firebase Remote Config to fetch at most once per 120 seconds and to give up on a fetch
 * after 8 seconds.
 */
package com.meltato.sdk.common.sdk_ads

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.Unit

object ConfigSettingsBuilder: (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.apply {
            minimumFetchIntervalInSeconds = 120
            fetchTimeoutInSeconds = 8
        }
    }
}
