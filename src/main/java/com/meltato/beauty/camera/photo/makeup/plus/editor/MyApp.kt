/*
 * Sets up the process at start: it keeps itself as the shared instance and hands itself, a private
 * preferences store, its activity-lifecycle registration and a device label to the ads singleton.
 * It then starts Adjust in production mode and installs an empty VM policy.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.StrictMode
import androidx.appcompat.app.AppCompatDelegate
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences

open class MyApp: Application() {

    var mHasInitAds = false

    override fun onCreate() {
        super.onCreate()
        // Set before the ads block so that the instance handed to it below, and any later
        // getInstance call, see this running application.
        instance = this
        mHasInitAds = false
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        MyAdsApp.getInstance().apply {
            mApplication = instance
            BaseAdsPreferences.instance = BaseAdsPreferences().apply {
                sharedPreferences = instance.getSharedPreferences("common_sdk_ads_app_sf", Context.MODE_PRIVATE)
            }
            mApplication.registerActivityLifecycleCallbacks(this)

            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            try {
                mDeviceVersion = (Build.VERSION.SDK_INT).toString()
            } catch (E: java.lang.Exception) {
            }
            // Avoids repeating the maker: manufacturer "Google" with model "Google Pixel" gives
            // capitalize of the model alone, while model "Pixel 7" gives capitalize("Google") + "
            // Pixel 7".
            mDeviceModel = if (model.startsWith(manufacturer)) {
                capitalize(model)
            } else {
                capitalize(manufacturer) + " " + model
            }

        }

        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val  config = AdjustConfig(this, appToken, environment)
        Adjust.onCreate(config)

        // A builder with nothing set enables no VM-level StrictMode checks.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
    }

    companion object {
        private lateinit var instance: MyApp

        @Synchronized
        fun getInstance(): MyApp {
            if (!::instance.isInitialized) {
                instance = MyApp()
            }
            return instance
        }
    }

}
