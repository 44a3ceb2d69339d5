package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfigAdsTest {

    @Test
    fun fullAdWithNoFillStillRunsTheCallersAction() {
        val app = RuntimeEnvironment.getApplication()
        MyAdsApp.getInstance().mApplication = app
        BaseAdsPreferences.instance = BaseAdsPreferences().apply {
            sharedPreferences = app.getSharedPreferences("common_sdk_ads_app_sf", Context.MODE_PRIVATE)
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ads = ConfigAds.getInstance()
        ads.initAds(activity)

        ads.loadFullAdsWithId(activity, "home_screen")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ads.mBackUpInterstitialAds?.objectLoadAdmob)

        var actionRan = false
        ads.onFullAdsDismiss = CommonAdsAction { actionRan = true }
        ads.showFullAds(activity, "save_share_screen", "save_share_screen")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(actionRan)
    }
}
