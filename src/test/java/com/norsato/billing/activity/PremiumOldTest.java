/*
 * Robolectric tests of purchase screens when no store prices or purchases are available. The
 * album's HD offer dialog opens PremiumActivity tagged with source "hd_share". The yearly plan,
 * restore and the sales bundle each report failure and leave the user neither VIP nor owner of the
 * bundle.
 */
package com.norsato.billing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.mypage.BeautyAlbumActivity;
import com.ui.PremiumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.prefs.AppPrefs;
import app.common.prefs.VipUtils;
import testing.ClickGuard;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class PremiumOldTest {

    @Before
    public void clearStatics() {
        ClickGuard.clear();
    }

    @Test
    public void theAlbumsHdOfferOpensThePremiumScreen() {
        BeautyAlbumActivity album = Robolectric.buildActivity(BeautyAlbumActivity.class).setup().get();
        // Runs work posted during setup, so the views are fully set up before the tap.
        shadowOf(Looper.getMainLooper()).idle();

        Tap.on(album.findViewById(R.id.hd_entry));
        // The HD entry shows a dialog; its positive button is what starts the premium screen.
        Tap.on(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
        // The source extra tells the premium screen which entry point opened it.
        assertEquals("hd_share", next.getStringExtra("SubSource"));
    }

    @Test
    public void subscribingWithoutTheStoresPricesFailsAndLeavesTheUserUnpaid() {
        PremiumOld page = Robolectric.buildActivity(PremiumOld.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Tap.on(page.findViewById(R.id.rrl_yearly));

        assertEquals(page.getString(R.string.sub_failed_to_purchase), ShadowToast.getTextOfLatestToast());
        // The failed subscription leaves VIP status off, and the page stays open rather than
        // finishing.
        assertFalse(VipUtils.isVip());
        assertFalse(page.isFinishing());
    }

    @Test
    public void restoringWithNothingBoughtSaysItFailed() {
        PremiumOld page = Robolectric.buildActivity(PremiumOld.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Tap.on(page.findViewById(R.id.tv_restore));

        AlertDialog told = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Restore reports through a dialog message, not a toast.
        assertEquals(page.getString(R.string.purchase_restore_failed), shadowOf(told).getMessage().toString());
        assertFalse(VipUtils.isVip());
    }

    @Test
    public void buyingTheSalesBundleFailsAndLeavesItLocked() {
        SaleActivity page = Robolectric.buildActivity(SaleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Tap.on(page.findViewById(R.id.ptv_purchase));

        assertEquals(page.getString(R.string.purchasing_failure), ShadowToast.getTextOfLatestToast());
        // The bundle flag stays unset after the failure.
        assertFalse(AppPrefs.isSalesBundlePurchased(page));
    }
}
