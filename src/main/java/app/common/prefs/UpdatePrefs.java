package app.common.prefs;

import android.content.Context;

/** The app update that has been shown (file "app_prefs"). */
public class UpdatePrefs {

    public static void saveShownUpdateId(Context context, int id) {
        AppPrefs.prefs(context, "app_prefs").edit().putInt("shown_update_id", id).apply();
    }
}
