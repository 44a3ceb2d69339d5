package app.common.prefs;

import android.content.Context;

/** Whether the camera was opened from a web page (file "app_prefs"): 1 from the web, 0 not. */
public class WebEntryHelper {

    public static boolean isFromWeb() { return AppPrefs.prefs(null, "app_prefs").getInt("web_entry_state", 0) == 1; }

    public static void setEntryState(Context context, int state) {
        AppPrefs.prefs(context, "app_prefs").edit().putInt("web_entry_state", state).apply();
    }
}
