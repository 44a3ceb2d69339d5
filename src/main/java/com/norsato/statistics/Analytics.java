/*
 * Sends every statistics event through record, which logs it to the Firebase Analytics instance of
 * the current application. The public logEvent and trackEvent variants are aliases that reduce to
 * the three logEvent forms. Parameters become a Bundle of string values, and an event without
 * parameters is sent with a null bundle.
 */
package com.norsato.statistics;

import android.app.ActivityThread;
import android.os.Bundle;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.Map;

/** The app's statistics events, recorded through the analytics SDK. */
public class Analytics {

    static void record(String event, Bundle params) {
        // The application comes from ActivityThread, so callers need no Context.
        FirebaseAnalytics.getInstance(ActivityThread.currentApplication()).logEvent(event, params);
    }

    static Bundle bundle(Map<String, String> params) {
        // A null map yields a null bundle, so the event is logged without parameters instead of
        // with an empty set.
        if (params == null) return null;
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each map entry becomes one string parameter; a null value is stored as null under
            // its key.
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static void logEvent(String event) { record(event, null); }
    public static void logEvent(String event, Map<String, String> params) { record(event, bundle(params)); }
    public static void logEvent(String event, String key, String value) { record(event, bundle(key, value)); }
    public static void logEventWithParam(String event, String key, String value) { logEvent(event, key, value); }
    public static void logEventWithMap(String event, Map<String, String> params) { logEvent(event, params); }
    public static void logImpression(String event) { logEvent(event); }
    public static void logSimpleEvent(String event) { logEvent(event); }
    public static void trackEvent(String event) { logEvent(event); }
    public static void trackEvent(String event, Map<String, String> params) { logEvent(event, params); }
    public static void trackEvent(String event, String key, String value) { logEvent(event, key, value); }
    public static void trackEventWithValue(String event, String key, String value) { logEvent(event, key, value); }

    /** A page's time on screen begins. */
    public static void onPageStart(String page) { record("page_start", bundle("page", page)); }
    /**
     * Pairs with onPageStart under the same "page" parameter, so the two events can be matched by
     * page name.
     */
    public static void onPageEnd(String page) { record("page_end", bundle("page", page)); }

    /** A click on a paid AR material: its tab, whether it was from search, and the camera mode. */
    public static void trackPaidMaterialClick(int tab, boolean fromSearch, boolean video) {
        // Every value is sent as a string. Tab 2, from search, in photo mode gives tab "2", search
        // "1" and mode "photo".
        Bundle params = new Bundle();
        params.putString("tab", String.valueOf(tab));
        params.putString("search", fromSearch ? "1" : "0");
        params.putString("mode", video ? "video" : "photo");
        record("ar_paid_material_clk", params);
    }

    /** The statistics id of this install, stored by the statistics SDK once it has one; empty before. */
    public static String getGid() {
        // Reads key "gid" from the private prefs file "statistics", the same file
        // StatisticsCounter writes its counts to, and returns "" when the key is absent.
        return ActivityThread.currentApplication().getSharedPreferences("statistics", 0).getString("gid", "");
    }
}
