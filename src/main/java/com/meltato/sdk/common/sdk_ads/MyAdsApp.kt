/*
 * Keeps one process-wide object that starts the ad, analytics, billing and remote-config libraries
 * and tracks which activity is in front. initApplication runs its setup steps in a fixed order,
 * and several of them are wrapped so that an exception skips only that block; ad configuration is
 * loaded last. When registered as lifecycle callbacks, the same object weakly holds the latest
 * created or started activity, drops it when that activity stops or is destroyed, and passes
 * resume and pause on to Adjust.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

import com.adjust.sdk.Adjust
import com.applovin.sdk.AppLovinSdk
import com.appsflyer.AppsFlyerLib
import com.meltato.sdk.common.sdk_ads.billing.BillingHelper
import com.meltato.sdk.common.sdk_ads.model.db.CommonAdsDataRepository
import com.meltato.sdk.common.sdk_ads.utils.thread.CommonAdsExecutor
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize

import java.lang.ref.WeakReference

class MyAdsApp: Application.ActivityLifecycleCallbacks {

    lateinit var mApplication: Application
    var mDeviceModel: String = "unknown"
    var mDeviceVersion: String = "unknown"
    /**
     * Held weakly so a finished activity can still be collected. It is null after the held
     * activity stops or is destroyed.
     */
    var mCurrentActivity: WeakReference<Activity>? = null

    /**
     * Returns null when nothing is held, when the activity has been collected, or when it is not
     * an AppCompatActivity.
     */
    fun currentActivity(): AppCompatActivity? = mCurrentActivity?.get() as? AppCompatActivity

    fun capitalize(string: String): String {
        if (TextUtils.isEmpty(string)) {
            return string
        }
        // Starts true so the first letter is raised. A non-letter that is not whitespace leaves
        // the flag set, so "2nd item" becomes "2Nd Item" and "hello  world" becomes "Hello
        // World".
        var capitalizeNext: Boolean = true
        val phrase = StringBuilder()
        try {
            string.toCharArray().forEach { c ->
                when {
                    capitalizeNext && Character.isLetter(c) -> {
                        phrase.append(Character.toUpperCase(c))
                        capitalizeNext = false
                    }
                    Character.isWhitespace(c) -> {
                        // We reached the next word
                        capitalizeNext = true
                        phrase.append(c)
                    }
                    else -> {
                        phrase.append(c)
                    }
                }
            }
        } catch (ex: Exception) { }
        return phrase.toString()
    }

    fun initApplication(application: Application) {
        // Firebase init
        Firebase.initialize(application)
        FirebaseApp.initializeApp(application)
        try {
            AppLovinSdk.getInstance(application).setMediationProvider("max")
            AppLovinSdk.initializeSdk(application, object : com.applovin.sdk.AppLovinSdk.SdkInitializationListener {

                override fun onSdkInitialized(configuration: com.applovin.sdk.AppLovinSdkConfiguration) {
                }
            })
        } catch (ex: Exception) {}
        try {
            // WebView data must be separated per process
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName: String?
                val manager = application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                val runningApps = manager?.runningAppProcesses
                // Finds this process's own entry by pid. If the service or the list is
                // unavailable, the name stays null and no suffix is set.
                val running = if (manager == null || runningApps == null) null else runningApps.firstOrNull { it.pid == Process.myPid() }
                processName = running?.processName
                // Only a process whose name differs from the package name gets a suffix, so the
                // main process keeps the default directory. Android requires the suffix before any
                // WebView is used, which is why this runs before MobileAds.initialize.
                if (processName != null && application.packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }

            // The completion callback hands logging to a new single-thread executor. Nothing is
            // logged if the executor instance is null or the flag is off.
            MobileAds.initialize(application) { status ->
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute(Runnable {
                    if (CommonAdsConfig.getInstance().isFlag_enable_flurry_log) {
                        FlurryLogEventCommon.logParamsEvent("MobileAds init", listOf("action_name" to "MobileAds init"))
                    }
                })
            }
        } catch (ex: Exception) {

        }

        // Google Billing init
        val billingHelper = BillingHelper.getInstance()
        // Both callbacks are empty, so setup continues the same way whether or not billing is
        // available.
        billingHelper.initBilling(application, onBillingUnavailable = {
        }, onBillingSuccess = {
        })

        try {
            AppsFlyerLib.getInstance().init("id", null, application);
            AppsFlyerLib.getInstance().start(application);
        } catch (e: Throwable) {

        }

        // Runs after the libraries above. Defaults are read before initConfig is given the data
        // repository.
        ConfigAds.getInstance().getDefaultXml(application)
        ConfigAds.getInstance()
            .initConfig(application, CommonAdsDataRepository.getInstance(application))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        mCurrentActivity = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        mCurrentActivity = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Every activity resume and pause is forwarded, so Adjust sees the app in the foreground
        // while any activity is resumed.
        Adjust.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityStopped(activity: Activity) {
        // The identity check keeps the newer activity. If A starts, then B starts, then A stops, B
        // stays held.
        if (mCurrentActivity?.get() === activity) {
            mCurrentActivity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (mCurrentActivity?.get() === activity) {
            mCurrentActivity = null
        }
    }

    companion object {
        @JvmField
        val instance: MyAdsApp = MyAdsApp()

        /**
         * Needs mApplication to be assigned first, or the lateinit read throws.
         */
        fun context(): Context {
            return getInstance().mApplication.applicationContext
        }

        /**
         * Always returns the same eagerly created object, which Java code can also reach as the
         * static field instance.
         */
        @Synchronized
        fun getInstance(): MyAdsApp {
            return instance
        }
    }
}
