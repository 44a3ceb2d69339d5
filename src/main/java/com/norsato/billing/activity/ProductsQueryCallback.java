package com.norsato.billing.activity;

import com.norsato.billing.api.BillingQuery;
import com.norsato.billing.bean.SubConfigInfo;

/**
 * The configuration of the products that the store found subscribed; without it the user is shown
 * as the subscriber that the store found (the offer's start time kept).
 */
final class ProductsQueryCallback implements BillingQuery.QueryCallback<SubConfigInfo> {
    private final SubscribeViewModel viewModel;

    ProductsQueryCallback(SubscribeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(SubConfigInfo config) {
        viewModel.applyConfig(config);
    }

    @Override
    public void onFailure(int code, String message) {
        viewModel.markSubscribed(false);
    }
}
