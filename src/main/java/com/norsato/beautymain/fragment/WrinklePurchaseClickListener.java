package com.norsato.beautymain.fragment;

import android.view.View;

/**
 * The purchase button: the store is asked whether sku_firm is owned already, else it is bought.
 */
final class WrinklePurchaseClickListener implements View.OnClickListener {
    private final RemoveWrinkleFragment fragment;

    WrinklePurchaseClickListener(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.verifyPurchase();
    }
}
