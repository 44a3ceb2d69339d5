package com.norsato.statistics;

/** Events reported by their number ("501": a share). */
public class EventReporter {

    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() { return INSTANCE; }

    public void report(String eventId) { Analytics.record("event_" + eventId, null); }
}
