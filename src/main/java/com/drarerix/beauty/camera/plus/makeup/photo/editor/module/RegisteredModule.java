package com.drarerix.beauty.camera.plus.makeup.photo.editor.module;

import android.app.Activity;

/** A module registered under a name, started for a screen. */
public interface RegisteredModule {
    void start(Activity activity);
}
