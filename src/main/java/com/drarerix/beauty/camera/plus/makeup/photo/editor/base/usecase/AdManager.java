package com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase;

/**
 * Runs the ad use cases (launch, open, feed ads and the ad config) and hands a launch ad that
 * loaded to the callback that the home screen registered.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();
    private UseCase.UseCaseCallback launchCallback;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the home screen's launch-ad callback. The slot config and extras are not used by
     * this ads layer.
     */
    public void init(UseCase.UseCaseCallback launchCallback, Object slotConfig, Object extras) {
        this.launchCallback = launchCallback;
    }

    public <P, R> void execute(UseCase<P, R> task, P params, UseCase.UseCaseCallback<R> callback) {
        UseCaseHandler.getInstance().execute(task, params, callback);
    }

    /** Loads a launch ad; a loaded one also goes to the callback given to init. */
    public <P, R> void load(UseCase<P, R> loader, P request, final UseCase.UseCaseCallback<R> callback) {
        execute(loader, request, new UseCase.UseCaseCallback<R>() {
            @Override
            public void onSuccess(R response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
                if (launchCallback != null) {
                    launchCallback.onSuccess(response);
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }
}
