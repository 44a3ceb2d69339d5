package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

/** The launch ad that the splash loaded is shown over home: home notes it (no fill: it never comes). */
class LaunchAdCallback implements UseCase.UseCaseCallback<Object> {

    private final ActivityHome activity;

    LaunchAdCallback(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object ad) {
        activity.adDialogShown = true;
    }

    @Override
    public void onError() {
    }
}
