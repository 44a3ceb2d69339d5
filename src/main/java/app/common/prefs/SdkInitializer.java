/*
 * init starts AppPrefs, then Firebase Analytics. Because init is synchronized and sets the flag
 * only after both steps finish, later calls return at once, and a start that throws can run again.
 */
package app.common.prefs;

import android.content.Context;
import com.google.firebase.analytics.FirebaseAnalytics;

/** Starts the app's SDKs once: the preferences and the analytics. */
public class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();
    private static boolean initialized;

    public static SdkInitializer getInstance() { return INSTANCE; }

    public static synchronized void init(Context context) {
        if (initialized) return;
        AppPrefs.init(context);
        FirebaseAnalytics.getInstance(context);
        initialized = true;
    }
}
