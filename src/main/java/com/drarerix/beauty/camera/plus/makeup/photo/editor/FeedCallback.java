package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

/** The home feed ad loaded: its type is kept for the ad report. */
class FeedCallback implements UseCase.UseCaseCallback<String> {

    private final HomeViewModel viewModel;

    FeedCallback(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(String adType) {
        viewModel.adType = adType;
    }

    @Override
    public void onError() {
    }
}
