package com.norsato.beautymain.fragment;

import com.norsato.billing.BillingManager;
import com.norsato.billing.api.BillingQuery;

/**
 * The server's answer whether the user owns sku_firm: owned unlocks the tool; not owned, or no
 * answer, goes on to the store's purchase.
 */
final class WrinkleVerifyCallback implements BillingQuery.QueryCallback<Boolean> {
    private final RemoveWrinkleFragment fragment;

    WrinkleVerifyCallback(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean owned) {
        fragment.hideLoading();
        if (Boolean.TRUE.equals(owned)) {
            fragment.onPurchaseUnlocked();
        } else {
            purchase();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        fragment.hideLoading();
        purchase();
    }

    /** The store's purchase, whose end the wrinkle's purchase listener hears. */
    private void purchase() {
        BillingManager.getInstance().setPurchaseListener(new WrinklePurchaseListener(fragment));
        fragment.restoreCheck();
    }
}
