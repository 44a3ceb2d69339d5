package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

/** The VIP state the server answered: the home screen redraws its VIP corner. */
class VipCallback implements UseCase.UseCaseCallback<Boolean> {

    private final HomeViewModel viewModel;

    VipCallback(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Boolean vip) {
        viewModel.getVipLive().postValue(vip != null && vip);
    }

    @Override
    public void onError() {
    }
}
