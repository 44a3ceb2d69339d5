package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.norsato.push.bean.AdConfig;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

/** The ad config arrived: the home screen applies it. Without one the app keeps its defaults. */
class ConfigCallback implements UseCase.UseCaseCallback<AdConfig> {

    private final HomeViewModel viewModel;

    ConfigCallback(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(AdConfig config) {
        viewModel.getAdConfig().setValue(config);
    }

    @Override
    public void onError() {
    }
}
