package com.drarerix.beauty.camera.plus.makeup.photo.editor.start;

import android.app.Activity;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

import java.lang.ref.WeakReference;

/** Result of the launch ad: keeps its type and that it loaded, or goes on from the splash when none loaded. */
class AdCallback implements UseCase.UseCaseCallback<String> {

    private final StartupAdvertViewModel viewModel;
    private final WeakReference<Activity> activity;

    AdCallback(StartupAdvertViewModel viewModel, WeakReference<Activity> activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String adType) {
        viewModel.adType = adType;
        viewModel.adLoaded = true;
    }

    @Override
    public void onError() {
        if (activity.get() != null) {
            viewModel.goHomeAndFinish();
        }
    }
}
