/*
 * Drives the premium offer dialogs on a bare Robolectric activity. The enhance offer's positive
 * button must start the premium screen for a result under the enhance request code. A result
 * coming back without a purchase must leave the offer open, and a stored purchase must keep the
 * remover offer from showing. Static state is reset around each test so that one test's taps or
 * open offer do not reach the next.
 */
package com.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dialog.DialogEnhance;
import com.ui.PremiumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import testing.ClickGuard;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class ActionPremium2Test {

    @Before
    public void clearStatics() {
        // The click guard is static, so clearing it before each test keeps an earlier test's taps
        // from carrying into this one.
        ClickGuard.clear();
    }

    @After
    public void closeOffers() {
        // Destroying the offer after each test drops the dialog it holds statically.
        DialogEnhance.onDestroyDialogEnhance();
    }

    @Test
    public void theEnhanceOfferOpensThePremiumScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        ActionPremium2.showDialogEnhance(screen);
        Tap.on(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PremiumActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(DialogEnhance.REQUEST_ENHANCE, next.requestCode);
    }

    @Test
    public void comingBackUnpaidUnlocksNothing() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActionPremium2.showDialogEnhance(screen);
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();

        // The result says OK but carries no purchase, so the offer must stay on screen.
        ActionPremium2.onActivityResultEnhance(DialogEnhance.REQUEST_ENHANCE, Activity.RESULT_OK, new Intent());

        assertEquals(true, offer.isShowing());
    }

    @Test
    public void aSubscriberIsNotAsked() {
        // The purchase is stored before the screen is built, so the remover check finds a
        // subscriber and no dialog is ever created.
        PreferUtils.setPurChaseApp(RuntimeEnvironment.getApplication(), true);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        ActionPremium2.showDialogRemover(screen);

        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
