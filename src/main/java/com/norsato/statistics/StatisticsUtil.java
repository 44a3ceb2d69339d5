/*
 * Logs a share event by name, with no parameters, through Analytics.record.
 */
package com.norsato.statistics;

import android.content.Context;

/** Share events. */
public class StatisticsUtil {

    public static void logEvent(Context context, String event) { Analytics.record(event, null); }
}
