package app.common.prefs;

import android.content.Context;

/** The rating prompt (file "app_prefs"). */
public class RatePreferences {

    /** Whether the rating prompt is still to be shown; cleared once the user has gone to rate. */
    public static void setShowRatingDialog(Context context, boolean show) { AppPrefs.putBoolean(context, "show_rating_dialog", show); }
}
