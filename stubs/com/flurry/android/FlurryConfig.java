package com.flurry.android;

import android.util.Log;

/**
 * Stand-in for Flurry Config (Flurry's remote configuration; outside code). Nothing is fetched from
 * anywhere: each request is recorded in the log (tag "FlurryConfig"), and every value read answers
 * the default that the caller passes (no default given: false).
 */
public final class FlurryConfig {

    private static final String TAG = "FlurryConfig";

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public void fetchConfig() {
        Log.i(TAG, "fetchConfig: not fetched (no remote service)");
    }

    public void activateConfig() {
        Log.i(TAG, "activateConfig: nothing fetched to activate");
    }

    public void resetState() {
        Log.i(TAG, "resetState");
    }
}
