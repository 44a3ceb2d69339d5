package com.norsato.statistics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The camera's capture statistics. */
public class SelfieAnalytics {

    /** How a picture was taken: the shutter button, a tap on the preview, a volume key. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CaptureEntrance {
        int SHUTTER = 0;
        int TOUCH = 1;
        int VOLUME_KEY = 2;
    }

    private static final SelfieAnalytics INSTANCE = new SelfieAnalytics();

    public static SelfieAnalytics getInstance() { return INSTANCE; }

    public void setCaptureEntrance(@CaptureEntrance int entrance) {
        Analytics.record("selfie_capture", Analytics.bundle("entrance", String.valueOf(entrance)));
    }
}
