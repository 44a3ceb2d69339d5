/*
 * Configures Adjust for the application with the app token and the production environment, then
 * starts it.
 */
package com.action;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

/**
 * Starts the Adjust attribution SDK for the application.
 */
public class initAdjust {

    /**
     * The app token that Adjust's configuration is built with.
     */
    private static final String APP_TOKEN = "ADJUST_APP_TOKEN";

    public static void startAdjust(Application application) {
        Adjust.onCreate(new AdjustConfig(application, APP_TOKEN, AdjustConfig.ENVIRONMENT_PRODUCTION));
    }
}
