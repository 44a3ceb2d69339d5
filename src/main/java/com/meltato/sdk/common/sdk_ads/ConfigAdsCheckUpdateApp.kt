/*
 * Decides on a background dispatcher whether to prompt for an update, then shows the prompt. The
 * update_app_config remote string is parsed with Gson into UpdateAppDto. Only if its
 * minVersionCode exceeds the installed version code is a starting_show event tracked and
 * BaseAdsDialogUpdateApp shown, with the force flag and direct link as arguments. A blank config,
 * a parse exception or a missing package all mean no dialog.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.meltato.sdk.common.sdk_ads.dialogs.BaseAdsDialogUpdateApp
import com.meltato.sdk.common.sdk_ads.model.dto.UpdateAppDto
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConfigAds.checkUpdateApp(
    activity: Activity,
) {
    var isForceUpdate = false
    var directLink: String? = ""
    withContext(Dispatchers.Default) {
        try {
            Thread.sleep(1000)
            val jsonData = this@checkUpdateApp.mRemoteConfig?.getString("update_app_config") ?: ""
            if (jsonData.isNotBlank()) {
                val gson = Gson()
                val configUpdateApp = gson.fromJson(jsonData, UpdateAppDto::class.java)
                directLink = configUpdateApp.directLink
                try {
                    val pInfo: PackageInfo = MyAdsApp.context().packageManager.getPackageInfo(
                        MyAdsApp.context().packageName,
                        0
                    )
                    isForceUpdate = configUpdateApp.forceUpdateApp
                    val version =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode.toLong()
                    // For example, minVersionCode 12 against installed version 10 yields true and
                    // the dialog, while 10 against 10 does not.
                    if (configUpdateApp.minVersionCode > version) {
                        return@withContext true
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            // a failed config read counts as no update
        }
        false
    }.let {
        // A false result returns from the whole function, so nothing is tracked or shown.
        if (!it) return
    }
    trackingEvent(
        activity,
        "function_name" to "dialog_update_app",
        "action_name" to "starting_show"
    )

    // The dialog needs a live AppCompatActivity: the passed one if usable, otherwise MyAdsApp's
    // current activity.
    var mActivityFragment: AppCompatActivity? = if (activity is AppCompatActivity && !activity.isDestroyed && !activity.isFinishing) activity
    else MyAdsApp.getInstance().currentActivity()

        // The fallback activity may itself be destroyed or finishing, in which case nothing is
        // shown.
        mActivityFragment?.apply {
            if (isDestroyed || isFinishing) {
                mActivityFragment = null
            }
        }
        mActivityFragment?.apply {
            val dialog = BaseAdsDialogUpdateApp()
            Bundle().apply {
                putBoolean("BaseAds_forceUpdate", isForceUpdate)
                putString("BaseAds_directLink", directLink ?: "")
                dialog.arguments = this
            }
            supportFragmentManager?.let { dialog.show(it, null) }
        }
    }
