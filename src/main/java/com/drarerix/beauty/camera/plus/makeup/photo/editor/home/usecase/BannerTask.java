/*
 * Every call ends in the callback's error branch without touching the application it is given;
 * there is no success result.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.home.usecase;

import android.app.Application;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

/** Preloads the home banner ads. The ads layer has no fill. */
public class BannerTask extends UseCase<BannerTask.BannerTaskParams, Void> {

    public static class BannerTaskParams {
        final Application application;

        public BannerTaskParams(Application application) {
            this.application = application;
        }
    }

    @Override
    protected void executeUseCase(BannerTaskParams params, UseCaseCallback<Void> callback) {
        // Reported synchronously, before executeUseCase returns.
        callback.onError();
    }
}
