package com.elrovio.camera.movingaverage;

import com.meitu.library.application.BaseApplication;

import app.common.prefs.CameraSettingPreferences;

/** The moving-average mode is on: the feature is enabled and the user switched it on in the settings. */
public class MovingAverageState {

    public static boolean isActive() {
        return MovingAverageConfig.isMovingAverageEnabled()
                && CameraSettingPreferences.isMovingAverageOpen(BaseApplication.getApplication());
    }
}
