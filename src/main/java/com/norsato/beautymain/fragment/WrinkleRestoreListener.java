/*
 * Handles the store's purchase-history answer for the wrinkle tool: with RESPONSE_OK the product
 * IDs are wrapped in PurchasedGoods and handed to the fragment; any other code shows the
 * restore-failed dialog.
 */
package com.norsato.beautymain.fragment;

import com.norsato.billing.BillingManager;
import com.norsato.billing.model.PurchasedGoods;

import java.util.List;

/** The store's bought products: each is restored; a store that can't answer shows the restore-failed dialog. */
final class WrinkleRestoreListener implements BillingManager.PurchaseHistoryResponseListener {
    private final RemoveWrinkleFragment fragment;

    WrinkleRestoreListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchaseHistoryResponse(int responseCode, List<String> productIds) {
        // The answer can arrive after the fragment has left its activity; it is then dropped, so
        // no dialog is shown from a detached fragment.
        if (!fragment.isAdded()) {
            return;
        }
        if (responseCode == BillingManager.RESPONSE_OK) {
            RemoveWrinkleFragment.access$8500(fragment, new PurchasedGoods(productIds));
        } else {
            fragment.showRestoreFailedDialog();
        }
    }
}
