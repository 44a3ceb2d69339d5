package com.norsato.billing.activity;

import com.norsato.billing.api.BillingQuery;
import com.norsato.billing.bean.SubConfigInfo;

/** The server's configuration for the page; without it the user type is worked out on the device. */
final class ProductsFallbackCallback implements BillingQuery.QueryCallback<SubConfigInfo> {
    private final SubscribeViewModel viewModel;

    ProductsFallbackCallback(SubscribeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(SubConfigInfo config) {
        viewModel.applyConfig(config);
    }

    @Override
    public void onFailure(int code, String message) {
        viewModel.resolveUserType();
    }
}
