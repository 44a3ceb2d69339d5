// Stands for Flurry Config (remote config): no server is reached; a fetch ends in onFetchError, and every
// value read answers the default that the caller passes.
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public final class FlurryConfig {
    private static FlurryConfig instance;
    private final List<FlurryConfigListener> listeners = new ArrayList<>();

    private FlurryConfig() {
    }

    public static synchronized FlurryConfig getInstance() {
        if (instance == null) instance = new FlurryConfig();
        return instance;
    }

    public void registerListener(FlurryConfigListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /**
     * Listeners registered when this is called, not later ones, get onFetchError(false) posted on
     * the main thread; real Flurry fetches from its server.
     */
    public void fetchConfig() {
        List<FlurryConfigListener> current = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (FlurryConfigListener l : current) l.onFetchError(false);
        });
    }

    public boolean activateConfig() {
        return false;
    }

    public void resetState() {
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        return defaultValue;
    }
}
