package app.common.prefs;

import android.content.Context;

/** Camera settings (file "filter_prefs"). */
public class CameraSettingPreferences {

    /** Smoothing of the face points over the last frames; off until it is turned on. */
    public static boolean isMovingAverageOpen(Context context) {
        return AppPrefs.prefs(context, "filter_prefs").getBoolean("moving_average", false);
    }
}
