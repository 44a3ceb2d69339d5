package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

/** The stored login was accepted: the VIP state is asked again. A refused login changes nothing. */
class LoginCallback implements UseCase.UseCaseCallback<Boolean> {

    private final HomeViewModel viewModel;

    LoginCallback(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Boolean loggedIn) {
        if (loggedIn != null && loggedIn) {
            viewModel.refreshVip();
        }
    }

    @Override
    public void onError() {
    }
}
