package app.common.prefs;

import android.content.SharedPreferences;

/**
 * The free uses of the AI portrait (file "trial_quota"): FREE_COUNT uses, then the feature is paid.
 * Also the portrait's stored strength and model.
 */
public class TrialQuota {

    public static final int FREE_COUNT = 2;

    private static SharedPreferences sp() {
        return AppPrefs.prefs(null, "trial_quota");
    }

    public static int getUsedCount() { return sp().getInt("used_count", 0); }
    public static void increaseUsedCount() { sp().edit().putInt("used_count", getUsedCount() + 1).apply(); }
    public static int getStrength() { return sp().getInt("strength", 70); }
    public static boolean isDarkSkinModel() { return sp().getBoolean("dark_skin_model", false); }
    /** The AI server's switch; on unless the config turns it off. */
    public static boolean isServerAvailable() { return sp().getBoolean("server_available", true); }
    public static boolean isEnabled() { return sp().getBoolean("ai_beauty_enabled", true); }
}
