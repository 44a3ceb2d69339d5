package com.norsato.statistics;

/** The camera's events with one parameter. */
public class AnalyticsLogger {

    public static void logEvent(String event, String key, String value) { Analytics.logEvent(event, key, value); }
}
