/*
 * Defines the request that the splash screen passes to this use case, and the use case itself,
 * whose only answer is the error path.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.start.loader;

import android.app.Activity;

import com.norsato.push.NotificationBarPush;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

import java.lang.ref.WeakReference;

/** Loads the launch ad of the splash screen; answers its type. The ads layer has no fill. */
public class StartupAdLoader extends UseCase<StartupAdLoader.StartupAdRequest, String> {

    public static class StartupAdRequest {
        final WeakReference<Activity> activity;
        final NotificationBarPush push;
        final boolean isLoseDialog;
        final boolean backFromOutside;

        public StartupAdRequest(WeakReference<Activity> activity, NotificationBarPush push, boolean isLoseDialog, boolean backFromOutside) {
            this.activity = activity;
            this.push = push;
            this.isLoseDialog = isLoseDialog;
            this.backFromOutside = backFromOutside;
        }
    }

    /**
     * Calls onError at once and ignores every request field, so callers never get onSuccess from
     * this loader and always take their no-ad path.
     */
    @Override
    protected void executeUseCase(StartupAdRequest request, UseCaseCallback<String> callback) {
        callback.onError();
    }
}
