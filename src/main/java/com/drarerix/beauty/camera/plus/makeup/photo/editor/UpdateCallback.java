package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.norsato.push.bean.UpdateBean;
import com.norsato.billing.api.BillingQuery;

/** The update notice arrived: the home screen shows it. Without one nothing is shown. */
class UpdateCallback implements BillingQuery.QueryCallback<UpdateBean> {

    private final HomeViewModel viewModel;

    UpdateCallback(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(UpdateBean bean) {
        if (bean != null) {
            viewModel.getUpdateLive().postValue(bean);
        }
    }

    @Override
    public void onFailure(int code, String message) {
    }
}
