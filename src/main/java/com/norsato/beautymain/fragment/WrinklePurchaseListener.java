package com.norsato.beautymain.fragment;

import com.norsato.billing.BillingManager;

/** How the store's purchase of sku_firm ended: bought unlocks the tool and applies it; else the failure tip. */
final class WrinklePurchaseListener implements BillingManager.PurchaseListener {
    private final RemoveWrinkleFragment fragment;

    WrinklePurchaseListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchaseSucceeded(String productId) {
        if (RemoveWrinkleFragment.SKU_FIRM_ID.equals(productId)) {
            fragment.onPurchaseUnlocked();
            fragment.onPurchaseSucceeded();
        }
    }

    @Override
    public void onPurchaseFailed(int responseCode) {
        fragment.onPurchaseFailed();
    }
}
