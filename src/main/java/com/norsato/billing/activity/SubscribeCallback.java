package com.norsato.billing.activity;

import com.norsato.billing.api.BillingQuery;
import com.norsato.billing.bean.SubConfigInfo;

/** After a purchase, the new products' configuration; without it the page keeps the subscriber shown. */
final class SubscribeCallback implements BillingQuery.QueryCallback<SubConfigInfo> {
    private final SubscribeViewModel viewModel;

    SubscribeCallback(SubscribeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(SubConfigInfo config) {
        viewModel.applyConfig(config);
    }

    @Override
    public void onFailure(int code, String message) {
        // The subscriber type was posted by markSubscribed already.
    }
}
