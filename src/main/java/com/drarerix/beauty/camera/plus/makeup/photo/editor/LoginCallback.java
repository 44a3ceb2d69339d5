package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.norsato.billing.api.BillingQuery;

/** The stored login was accepted: the VIP state is asked again. A refused login changes nothing. */
class LoginCallback implements BillingQuery.QueryCallback<String> {

    private final HomeViewModel viewModel;

    LoginCallback(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String account) {
        viewModel.refreshVip();
    }

    @Override
    public void onFailure(int code, String message) {
    }
}
