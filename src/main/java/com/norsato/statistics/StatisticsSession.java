/*
 * A single shared instance that logs the camera session's picture-taken event, without parameters.
 */
package com.norsato.statistics;

/** The statistics of one camera session. */
public class StatisticsSession {

    private static final StatisticsSession INSTANCE = new StatisticsSession();

    public static StatisticsSession getInstance() { return INSTANCE; }

    public void onTakePicture() { Analytics.record("selfie_take_picture", null); }
}
