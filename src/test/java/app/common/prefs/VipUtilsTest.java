/*
 * Checks that every premium check is false on a fresh app and turns true once the purchase flag is
 * in the shared preferences file that the billing code writes to. No purchase call is made; the
 * stored flag alone decides.
 */
package app.common.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VipUtilsTest {

    @Test
    public void premiumOnlyAfterBillingStoredAPurchase() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(VipUtils.isVip());
        assertFalse(VipUtils.isSubscribed());
        assertFalse(VipUtils.isTrialEnabled(app));

        // what the billing code writes once the store reports a subscription
        app.getSharedPreferences("common_sdk_ads_app_sf", Context.MODE_PRIVATE)
                .edit().putBoolean("KEY_APP_PURCHASE", true).commit();

        // The flag was written with commit, which finishes before it returns, so these checks
        // already read it.
        assertTrue(VipUtils.isVip());
        assertTrue(VipUtils.isPremium(app));
        assertFalse(VipUtils.needSubscribe(app));
    }
}
