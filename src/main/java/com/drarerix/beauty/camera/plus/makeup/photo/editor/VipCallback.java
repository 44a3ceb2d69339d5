package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import app.common.prefs.VipUtils;
import com.norsato.billing.api.BillingQuery;

/** The VIP information the server answered is kept; the home screen redraws its VIP corner. */
class VipCallback implements BillingQuery.QueryCallback<String> {

    private final HomeViewModel viewModel;

    VipCallback(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String vipInfo) {
        VipUtils.setVipInfo(vipInfo);
        viewModel.getVipLive().postValue(VipUtils.isVip());
    }

    @Override
    public void onFailure(int code, String message) {
    }
}
