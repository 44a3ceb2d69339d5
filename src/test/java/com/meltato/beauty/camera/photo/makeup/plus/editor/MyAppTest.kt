/*
 * Checks that the application Robolectric starts for the test is registered as both MyApp's and
 * the ads layer's instance. A value written through BaseAdsPreferences is read back from the
 * common_sdk_ads_app_sf shared preferences file, and no ad is marked as showing.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor

import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyAppTest {

    @Test
    fun startWiresTheAdsLayerAndItsPreferencesWithoutShowingAnAd() {
        val app = RuntimeEnvironment.getApplication()

        assertSame(app, MyApp.getInstance())
        assertSame(app, MyAdsApp.getInstance().mApplication)
        BaseAdsPreferences.getInstance().putBoolean("PREFERENCE_KEY_SHOW_RATE", true)
        // Mode 0 is private mode; reading the file directly shows where the ads preferences are
        // kept.
        assertTrue(app.getSharedPreferences("common_sdk_ads_app_sf", 0).getBoolean("PREFERENCE_KEY_SHOW_RATE", false))
        assertFalse(ConfigAds.getInstance().isAnOtherAdsShowing())
    }
}
