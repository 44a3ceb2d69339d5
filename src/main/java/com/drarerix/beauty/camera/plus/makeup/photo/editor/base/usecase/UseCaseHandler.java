/*
 * Singleton that runs a use case in a TaskExecutor task and wraps the caller's callback, so each
 * outcome is posted to the main looper's handler. With a null callback, results are dropped.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase;

import android.os.Handler;
import android.os.Looper;

import com.norsato.util.TaskExecutor;

/**
 * Runs use cases off the main thread and hands their results to the callback on the main thread.
 */
public class UseCaseHandler {

    private static final UseCaseHandler INSTANCE = new UseCaseHandler();
    /**
     * Bound to the main looper, so posted callbacks run on the main thread whichever thread the
     * use case reports from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UseCaseHandler getInstance() {
        return INSTANCE;
    }

    public <P, R> void execute(final UseCase<P, R> useCase, final P params, final UseCase.UseCaseCallback<R> callback) {
        TaskExecutor.execute(() -> useCase.executeUseCase(params, new UseCase.UseCaseCallback<R>() {
            @Override
            public void onSuccess(R response) {
                if (callback != null) {
                    // The lambda captures the response and delivers it later, after the executor
                    // task has moved on.
                    mainHandler.post(() -> callback.onSuccess(response));
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    mainHandler.post(callback::onError);
                }
            }
        }));
    }
}
