package app.common.prefs;

import android.content.Context;

/** The AR group last used (file "ar_prefs"). */
public class GroupPrefs {

    public static void saveLastGroup(Context context, int groupId) {
        AppPrefs.prefs(context, "ar_prefs").edit().putInt("last_ar_group", groupId).apply();
    }
}
