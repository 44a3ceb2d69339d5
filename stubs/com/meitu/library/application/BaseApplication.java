package com.meitu.library.application;

import android.app.Application;
import android.content.Context;
import com.meltato.beauty.camera.photo.makeup.plus.editor.MyApp;

/**
 * Stand-in for Meitu's base library application class (proprietary, not available): holds the running
 * application for code that has no context at hand. It extends the app's own MyApp, so MyApp's start work
 * (ads layer, preferences) runs in the one application.
 */
public class BaseApplication extends MyApp {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
