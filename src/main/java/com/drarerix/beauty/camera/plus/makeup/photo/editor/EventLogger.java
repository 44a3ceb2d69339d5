package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.norsato.statistics.Analytics;

/** Logs a named user action as an analytics event. */
public class EventLogger {

    public static void log(String event) {
        Analytics.logEvent(event);
    }
}
