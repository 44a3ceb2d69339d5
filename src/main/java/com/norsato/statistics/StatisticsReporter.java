/*
 * Reports events to Analytics.record. Every overload ends in report(context, event, params), and a
 * null bundle means the event has no parameters.
 */
package com.norsato.statistics;

import android.content.Context;
import android.os.Bundle;

/** Reports events with their parameters, through the analytics SDK. */
public class StatisticsReporter {

    /**
     * The Context parameter is not passed on; Analytics finds the application itself.
     */
    public static void report(Context context, String event, Bundle params) { Analytics.record(event, params); }
    public static void report(Context context, String event) { report(context, event, null); }
    public static void reportEvent(Context context, String event) { report(context, event, null); }
    public static void reportEvent(Context context, String event, Bundle params) { report(context, event, params); }
    public static void reportWithBundle(Context context, String event, Bundle params) { report(context, event, params); }
    /**
     * Wraps the single key and value in a one-entry string bundle.
     */
    public static void reportWithParam(Context context, String event, String key, String value) { report(context, event, Analytics.bundle(key, value)); }
}
