/*
 * Keeps the A/B test screen's local switch and its code string in one app-private preferences
 * file, with each static accessor opening that file through prefs. Writes use apply, so a read
 * straight after sees the new value while the disk write finishes later.
 */
package settings.abtest.store;

import android.content.Context;
import android.content.SharedPreferences;

/** The A/B test screen's local mode and its codes, one comma-separated string. */
public class AbTestStore {

    private static final String FILE = "ab_test_local";
    private static final String KEY_ENABLED = "local_ab_enabled";
    private static final String KEY_CODES = "local_ab_codes";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The local mode reads as off until it has been set once.
     */
    public static boolean isLocalAbEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    public static void setLocalAbEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static String getLocalAbCodes(Context context) {
        // Codes that were never saved read back as the empty default rather than null, so callers
        // can split the result without a null check.
        return prefs(context).getString(KEY_CODES, "");
    }

    public static void saveLocalAbCodes(Context context, String codes) {
        prefs(context).edit().putString(KEY_CODES, codes).apply();
    }
}
