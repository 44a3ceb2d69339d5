package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's event (outside code, not served here): an event token.
 */
public class AdjustEvent {

    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
