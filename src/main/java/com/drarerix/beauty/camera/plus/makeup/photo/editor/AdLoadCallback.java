package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

/** The home open ad loaded: its type is kept for the ad report. */
class AdLoadCallback implements UseCase.UseCaseCallback<String> {

    private final HomeViewModel viewModel;

    AdLoadCallback(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String adType) {
        viewModel.adType = adType;
    }

    @Override
    public void onError() {
        viewModel.adType = null;
    }
}
