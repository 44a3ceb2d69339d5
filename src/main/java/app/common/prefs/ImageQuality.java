package app.common.prefs;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The quality of saved pictures: 0 lower, 1 normal, 2 higher, 3 ultra (file "app_prefs"). The device
 * picks the highest level that it can save: ultra with 4 GB of memory or more, higher with 3 GB,
 * normal below.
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

    /** The saved level, normal until one is chosen, never above what the device supports. */
    public static int getSavedQuality(Context context) {
        int quality = AppPrefs.prefs(context, "app_prefs").getInt(KEY, 1);
        return Math.min(quality, getMaxSupportedQuality());
    }

    public static int b(Context context) { return getSavedQuality(context); }

    public static void setQuality(Context context, int quality) {
        AppPrefs.prefs(context, "app_prefs").edit().putInt(KEY, quality).apply();
    }
}
