package com.elrovio.camera.movingaverage;

/** Whether the moving-average feature is enabled, as MovingAverageConfig says. */
public class MovingAverageUtils {

    public static boolean isEnabled() {
        return MovingAverageConfig.isMovingAverageEnabled();
    }
}
