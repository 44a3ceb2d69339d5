package com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase;

/**
 * One piece of work with its parameters; it reports through the callback, which may be null.
 */
public abstract class UseCase<P, R> {

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError();
    }

    protected abstract void executeUseCase(P params, UseCaseCallback<R> callback);
}
