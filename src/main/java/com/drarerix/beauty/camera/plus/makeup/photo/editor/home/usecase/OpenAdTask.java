package com.drarerix.beauty.camera.plus.makeup.photo.editor.home.usecase;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

/** Loads the home screen's open (interstitial) ad; answers its type. The ads layer has no fill. */
public class OpenAdTask extends UseCase<Void, String> {

    @Override
    protected void executeUseCase(Void params, UseCaseCallback<String> callback) {
        callback.onError();
    }
}
