package com.elrovio.camera.beauty;

import android.app.Activity;

/** What a confirm screen does with its saved picture (share it, hand it to the page that asked); the callback hears when it is done. */
public interface SaveHandler {

    interface Callback {
        void onDone(Object result);
    }

    void handle(Activity activity, String savePath, boolean share, Callback callback);
}
