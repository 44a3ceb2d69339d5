package app.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The share count of the day and the ad shown after sharing (file "share_ad_prefs"). */
public class ShareAdPrefs {

    private static SharedPreferences sp(Context context) {
        return AppPrefs.prefs(context, "share_ad_prefs");
    }

    public static boolean isAdShownToday(Context context) { return sp(context).getBoolean("ad_shown_today", false); }
    public static void setAdShownToday(Context context, boolean shown) { sp(context).edit().putBoolean("ad_shown_today", shown).apply(); }
    public static int getShareCount(Context context) { return sp(context).getInt("share_count", 0); }
    public static void setShareCount(Context context, int count) { sp(context).edit().putInt("share_count", count).apply(); }
    /** The shares before the ad; -1 (no limit) until the config sets one. */
    public static int getShareLimit(Context context) { return sp(context).getInt("share_limit", -1); }
    public static String getLastShareDate(Context context) { return sp(context).getString("last_share_date", ""); }
    public static void setLastShareDate(Context context, String date) { sp(context).edit().putString("last_share_date", date).apply(); }
}
