package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

/**
 * Fetches the home screen's remote config (again, when forced). No server is reachable from this
 * build, so it ends in the error callback and the app keeps its defaults.
 */
class LoadConfigTask extends UseCase<Void, Void> {

    LoadConfigTask(HomeLogicViewModel viewModel, boolean forceLoad) {
    }

    @Override
    protected void executeUseCase(Void params, UseCaseCallback<Void> callback) {
        callback.onError();
    }
}
