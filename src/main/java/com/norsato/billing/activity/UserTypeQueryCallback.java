package com.norsato.billing.activity;

import com.norsato.billing.api.BillingQuery;
import com.norsato.billing.bean.SubConfigInfo;

/** An online-offer subscriber's configuration; without it the subscriber type is posted as it is. */
final class UserTypeQueryCallback implements BillingQuery.QueryCallback<SubConfigInfo> {
    private final SubscribeViewModel viewModel;

    UserTypeQueryCallback(SubscribeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(SubConfigInfo config) {
        viewModel.applyConfig(config);
    }

    @Override
    public void onFailure(int code, String message) {
        viewModel.postUserType();
    }
}
