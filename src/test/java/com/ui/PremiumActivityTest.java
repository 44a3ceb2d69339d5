/*
 * Checks that the premium screen never grants VIP status when the store reports no purchase. A
 * subscribe tap logs onBillingError under the tag "Subb" and leaves the user unpaid and on the
 * screen. Opening the screen also clears a purchase flag stored earlier.
 */
package com.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.action.Find;
import com.action.PreferUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.common.prefs.VipUtils;
import testing.ClickGuard;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    @Before
    public void clearStatics() {
        ClickGuard.clear();
    }

    @Test
    public void subscribingLeavesTheUserUnpaid() {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // Lets the screen's startup work posted to the main looper run before the tap.
        shadowOf(Looper.getMainLooper()).idle();

        // The button is found by its resource name through Find.findViewId rather than by an R
        // field.
        Tap.on(premium.findViewById(Find.findViewId(premium, "btn_sub_month_full")));

        assertTrue(ShadowLog.getLogsForTag("Subb").stream().anyMatch(l -> l.msg.equals("onBillingError")));
        assertFalse(VipUtils.isVip());
        assertFalse(premium.isFinishing());
    }

    @Test
    public void anEarlierPurchaseFlagIsClearedWhenTheStoreHasNone() {
        // Sets the stored purchase flag first, so the test can show that opening the screen clears
        // it.
        PreferUtils.setPurChaseApp(org.robolectric.RuntimeEnvironment.getApplication(), true);
        assertTrue(VipUtils.isVip());

        Robolectric.buildActivity(PremiumActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(VipUtils.isVip());
    }
}
