package app.common.prefs;

import android.content.Context;

/** The account pages' state (file "app_prefs"). */
public class Environment2 {

    /** Whether the account data shown is current; cleared before a login or the account manager opens. */
    public static void setEnabled(Context context, boolean enabled) {
        AppPrefs.putBoolean(context, "account_current", enabled);
    }

    public static void setFlag(Context context, boolean flag) { setEnabled(context, flag); }

    /** The cached account data; cleared with the cache. */
    public static void setAccountCache(Context context, String data) {
        AppPrefs.prefs(context, "app_prefs").edit().putString("account_cache", data).apply();
    }
}
