package com.norsato.beautymain.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.meitu.library.application.BaseApplication;
import com.meitu.library.net.MaterialServer;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The help page's tip list (JSON, by feature): fetched from the material server, kept on the
 * device, and read from there.
 */
public final class HelpInfoCache {
    private static final String PREFS = "beauty_help_info";
    private static final String KEY = "help_info";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Future<?> pending;
    private static int generation;

    public interface Callback {
        /** On the main thread: the list was fetched and kept. */
        void onSuccess(String json);

        /** On the main thread: the list could not be fetched. */
        void onFailure(String message);
    }

    private HelpInfoCache() {
    }

    /** The kept list; empty when none was fetched yet. */
    public static String getCachedHelpInfo() {
        return prefs().getString(KEY, "");
    }

    public static synchronized void requestHelpInfo(String address, Callback callback) {
        cancelRequest();
        final int request = ++generation;
        pending = EXECUTOR.submit(() -> {
            try {
                String json = MaterialServer.get(address);
                prefs().edit().putString(KEY, json).apply();
                post(request, () -> callback.onSuccess(json));
            } catch (IOException e) {
                post(request, () -> callback.onFailure(e.getMessage()));
            }
        });
    }

    /** Drops the pending request; its callback is not called. */
    public static synchronized void cancelRequest() {
        if (pending != null) {
            pending.cancel(true);
            pending = null;
        }
    }

    private static void post(int request, Runnable runnable) {
        MAIN.post(() -> {
            synchronized (HelpInfoCache.class) {
                if (request != generation || pending == null || pending.isCancelled()) {
                    return;
                }
                pending = null;
            }
            runnable.run();
        });
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
