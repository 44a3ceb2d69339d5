package com.drarerix.beauty.camera.plus.makeup.photo.editor.home.usecase;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

/** Loads the home feed (native) ad, or reloads it when forced; answers its type. The ads layer has no fill. */
public class FeedTask extends UseCase<FeedTask.FeedTaskParams, String> {

    public static class FeedTaskParams {
        final boolean force;

        public FeedTaskParams(boolean force) {
            this.force = force;
        }
    }

    @Override
    protected void executeUseCase(FeedTaskParams params, UseCaseCallback<String> callback) {
        callback.onError();
    }
}
