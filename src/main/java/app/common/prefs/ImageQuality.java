package app.common.prefs;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The quality of saved pictures: 0 lower, 1 normal, 2 higher, 3 ultra (file "app_prefs"). The device's
 * maximum (3 with 4 GB of memory or more, 2 with 3 GB, 1 below) picks what the choice screen offers
 * beside lower and normal: ultra at 2 or 3, higher below. The level chosen there is kept as it is.
 */
public class ImageQuality {

    private static final String KEY = "image_quality";
    private static final long GB = 1024L * 1024L * 1024L;

    public static int getMaxSupportedQuality() {
        ActivityManager am = (ActivityManager) AppPrefs.context().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) am.getMemoryInfo(info);
        if (info.totalMem >= 4 * GB) return 3;
        if (info.totalMem >= 3 * GB) return 2;
        return 1;
    }

    /** The saved level, normal until one is chosen. */
    public static int getSavedQuality(Context context) {
        return AppPrefs.prefs(context, "app_prefs").getInt(KEY, 1);
    }

    public static void setQuality(Context context, int quality) {
        AppPrefs.prefs(context, "app_prefs").edit().putInt(KEY, quality).apply();
    }
}
