/*
 * Handles a failed remote-config fetch. It asks mFlurryConfig to fetch the backup config (skipped
 * when that is null), still sets mEnableBackupConfig, then tracks the step and logs the error.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.google.android.gms.tasks.OnFailureListener

class FetchFailureListener(
    private val ads: ConfigAds,
    private val activity: Activity
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        ads.mFlurryConfig?.fetchConfig()
        ads.mEnableBackupConfig = true
        // Add Tracking
        activity.trackFlurry(
            "remote_config_fetch_fail"
        )
        showLog("ConfigAds_ RemoteConfig fetch error: ${e.message}\n$e")
    }
}
