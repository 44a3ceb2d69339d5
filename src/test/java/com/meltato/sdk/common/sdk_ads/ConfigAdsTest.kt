/*
 * Robolectric tests that ConfigAds still hands control back to its callers when no ad is loaded.
 * Each test begins with startActivity, which sets up the ads application and preference singletons
 * and returns a started plain Activity to host the calls. Each test then makes its ConfigAds calls
 * and idles the main looper, so any work they posted runs before the assertions. The tests cover a
 * full ad, the first ad as an open ad and as a full ad, and an open ad on resume.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.FirstAdsType
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import org.junit.Assert.assertEquals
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

    /**
     * The singletons are set up before the Activity is built, so every ads call in a test runs
     * against the test application and its preference file.
     */
    private fun startActivity(): Activity {
        val app = RuntimeEnvironment.getApplication()
        MyAdsApp.getInstance().mApplication = app
        BaseAdsPreferences.instance = BaseAdsPreferences().apply {
            // This is the same preference file that the billing and editor tests read and write.
            sharedPreferences = app.getSharedPreferences("common_sdk_ads_app_sf", Context.MODE_PRIVATE)
        }
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun fullAdWithNoFillStillRunsTheCallersAction() {
        val activity = startActivity()
        val ads = ConfigAds.getInstance()
        ads.initAds(activity)

        ads.loadFullAdsWithId(activity, "home_screen")
        // Runs everything queued on the main looper, so the load's callbacks have finished before
        // the check.
        shadowOf(Looper.getMainLooper()).idle()
        // After loading, no backup AdMob object is held.
        assertNull(ads.mBackUpInterstitialAds?.objectLoadAdmob)

        var actionRan = false
        // The dismiss action must run even though no ad was ever shown.
        ads.onFullAdsDismiss = CommonAdsAction { actionRan = true }
        ads.showFullAds(activity, "save_share_screen", "save_share_screen")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(actionRan)
    }

    @Test
    fun firstOpenAdWithNoFillEndsTheSplashWait() {
        val activity = startActivity()
        val ads = ConfigAds.getInstance()
        ads.firstAdsType = FirstAdsType.OPEN_AD.value
        // The flag starts false, so the assertion proves that initActionFirstAds set it.
        ads.mIsReadyShowFirstAds = false

        ads.initActionFirstAds(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ads.mIsReadyShowFirstAds)

        var movedOn = false
        // The splash's next step is passed as a lambda and must be invoked after the looper idles.
        ads.checkShowFullAds(activity) { movedOn = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(movedOn)
    }

    @Test
    fun firstFullAdWithNoFillEndsTheSplashWait() {
        val activity = startActivity()
        val ads = ConfigAds.getInstance()
        ads.firstAdsType = FirstAdsType.FULL_AD.value
        // A full-ads setup with one detail entry for the start screen, so the first full ad has a
        // unit to try.
        ads.mFullAdDto = FullAdsDto(0, "start-unit", AdsName.AD_MOB.value, "", AdsName.AD_MOB.value,
            arrayListOf(FullAdsDetails(true, ScreenAds.START.value, 1, 0, 0, null)), null, null)
        ads.mIsReadyShowFirstAds = false

        ads.initActionFirstAds(activity)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ads.mIsReadyShowFirstAds)
    }

    @Test
    fun openAdOnResumeWithNoFillClosesTheOverlay() {
        val activity = startActivity()
        val ads = ConfigAds.getInstance()
        ads.initAds(activity)
        // The open-ads unit id is set after initAds and before the load-and-show call.
        ads.mOpenAdsId = "open-unit"
        val events = ArrayList<String>()

        ads.loadAndShowOpenAds(activity, object : ShowOpenAdsListener {
            override fun onAdsShowed() { events.add("showed") }
            override fun onAdsDismiss() { events.add("dismiss") }
            override fun onAdsShowFail() { events.add("fail") }
        })
        shadowOf(Looper.getMainLooper()).idle()

        // The listener must report exactly one failure, and neither showed nor dismiss.
        assertEquals(listOf("fail"), events)
    }
}
