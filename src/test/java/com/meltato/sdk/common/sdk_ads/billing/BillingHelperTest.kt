/*
 * Robolectric tests that BillingHelper's purchase check sets the KEY_APP_REMOVE_ADS and
 * KEY_APP_PURCHASE flags from what billing reports. setUp points BaseAdsPreferences at the shared
 * preference file, gives ConfigAds its repository and releases any earlier billing instance before
 * the test calls initBilling. awaitPurchaseCheck is called after initBilling, because the check
 * writes KEY_APP_PURCHASE later on the main looper.
 */
package com.meltato.sdk.common.sdk_ads.billing

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.db.CommonAdsDataRepository
import com.meltato.sdk.common.sdk_ads.model.dto.UserBillingDetail
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingHelperTest {
    private lateinit var preferences: SharedPreferences

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        preferences = app.getSharedPreferences("common_sdk_ads_app_sf", Context.MODE_PRIVATE)
        BaseAdsPreferences.instance = BaseAdsPreferences().apply { sharedPreferences = preferences }
        ConfigAds.getInstance().mRepository = CommonAdsDataRepository.getInstance(app)
        // Each test starts without a billing instance left over from the previous one.
        BillingHelper.getInstance().releaseBillingInstance()
    }

    // Runs the main looper until the purchase check has written KEY_APP_PURCHASE.
    private fun awaitPurchaseCheck(expected: Boolean) {
        // Waits for at most 5 seconds. The default is !expected, so a key that was never written
        // counts as not yet written; with expected false, the loop runs until the key exists and
        // is false. On timeout it returns quietly, and the asserts that follow report the failure.
        val end = System.currentTimeMillis() + 5000
        while (preferences.getBoolean("KEY_APP_PURCHASE", !expected) != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun flagsStayUnpaidWhenBillingOwnsNothing() {
        // Stale flags and expired server orders: only what billing reports may decide.
        preferences.edit().putBoolean("KEY_APP_REMOVE_ADS", true).putBoolean("KEY_APP_PURCHASE", true).commit()
        runBlocking {
            // Server-side orders are stored, and the test expects them to have no effect on the
            // flags.
            ConfigAds.getInstance().mRepository!!.insertAllUserBilling(
                listOf(UserBillingDetail("GPA.0001", "01/01/2020"), UserBillingDetail("GPA.0002", "31/12/2021"))
            )
        }

        BillingHelper.getInstance().initBilling(RuntimeEnvironment.getApplication(), {}, {})
        awaitPurchaseCheck(false)

        assertFalse(BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS"))
        assertFalse(BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE"))
    }

    @Test
    fun aPurchaseReportedByBillingRemovesAds() {
        var success = false
        // Only the second callback is observed; it must fire once a purchase goes through.
        BillingHelper.getInstance().initBilling(RuntimeEnvironment.getApplication(), {}, { success = true })
        // The initial check must have written false before the test purchase, so the later true
        // can only come from that purchase.
        awaitPurchaseCheck(false)

        // A test purchase reported by billing must set both flags and invoke the success callback.
        BillingHelper.getInstance().mBillingProcess!!.purchaseForTest("android.test.purchased1", false, "GPA.1234")

        assertTrue(BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS"))
        assertTrue(BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE"))
        assertTrue(success)
    }
}
