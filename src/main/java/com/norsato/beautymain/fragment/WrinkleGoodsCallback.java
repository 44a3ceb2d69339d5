package com.norsato.beautymain.fragment;

import com.norsato.billing.api.BillingQuery;

/** The goods' weekly price for the purchase button; without an answer the button has its plain label. */
final class WrinkleGoodsCallback implements BillingQuery.QueryCallback<String> {
    private final RemoveWrinkleFragment fragment;

    WrinkleGoodsCallback(RemoveWrinkleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String weekPrice) {
        fragment.hideLoading();
        RemoveWrinkleFragment.access$8400(fragment, weekPrice);
    }

    @Override
    public void onFailure(int code, String message) {
        fragment.hideLoading();
        RemoveWrinkleFragment.access$8400(fragment, null);
    }
}
