/*
 * Reports what the device can do for AR and keeps the AR material and switch state in the
 * "ar_prefs" preferences file. The device checks read the ActivityManager, the build level or the
 * screen configuration and store nothing. All stored state goes through sp, which fetches the file
 * from AppPrefs.prefs. The private get and put helpers are used for booleans, and the config
 * version is a string. Paired methods share a key, so a setter's write is what the matching getter
 * reads back; the supported checks are chains that end in isSupported or isCompatible.
 */
package app.common.prefs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

/** What the device can do for AR, and the AR material state (file "ar_prefs"). */
public class ArDeviceUtils {

    private static final String NAME = "ar_prefs";

    /**
     * Every read and write in this class fetches the file here again rather than caching it, so
     * the name NAME is the only link between the methods.
     */
    private static SharedPreferences sp(Context context) {
        return AppPrefs.prefs(context, NAME);
    }

    private static boolean get(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    private static void put(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    // ---- the device
    /** AR needs OpenGL ES 3.0. */
    public static boolean isCompatible(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower
        // 16, so 0x30000 is 3.0 and 0x30002 (3.2) also passes; a missing ActivityManager counts as
        // incompatible.
        return am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000;
    }

    /** 3 GB of memory or more. */
    public static boolean isHighEnd(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // The L suffixes keep this in long arithmetic: 3 × 1024³ is 3,221,225,472, which is past
        // the int maximum of 2,147,483,647 and would wrap negative as an int.
        return info.totalMem >= 3L * 1024L * 1024L * 1024L;
    }

    public static boolean isSupported() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP; }
    public static boolean isCartoonSupported() { return isSupported(); }
    /**
     * The DIY checks are a chain: isDiyEnabled calls isDiySupported, which calls this, so all
     * three give the same answer as isCompatible.
     */
    public static boolean isArDiySupported(Context context) { return isCompatible(context); }
    public static boolean isDiySupported(Context context) { return isArDiySupported(context); }
    public static boolean isDiyEnabled(Context context) { return isArDiySupported(context); }

    public static boolean isPad(Context context) {
        // The mask leaves only the size class (small 1, normal 2, large 3, xlarge 4), so large and
        // xlarge screens count as a pad.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // ---- materials
    public static boolean isArMaterialReady(Context context) { return get(context, "ar_material_ready", false); }
    /**
     * The config counts as ready only when setArConfigVersion has stored a non-empty version;
     * TextUtils.isEmpty is also true for null.
     */
    public static boolean isArConfigReady(Context context) { return !TextUtils.isEmpty(sp(context).getString("ar_config_version", "")); }
    public static boolean isMaterialUsed(Context context, long id) { return get(context, "material_used_" + id, false); }
    /**
     * Writes the same per-id key that isMaterialUsed reads, e.g. id 42 maps to "material_used_42".
     */
    public static void markTravelArUsed(Context context, long id, boolean used) { put(context, "material_used_" + id, used); }
    public static boolean isShared(Context context) { return get(context, "ar_shared", false); }
    /**
     * Same key and default as isShared.
     */
    public static boolean hasShared(Context context) { return isShared(context); }
    public static boolean isArDeleteEnabled(Context context) { return get(context, "ar_delete", false); }
    public static void setArDeleteEnabled(Context context, boolean enabled) { put(context, "ar_delete", enabled); }
    public static boolean isArDeleteRedPointShown(Context context) { return get(context, "ar_delete_red_point", false); }

    // ---- settings screen
    /** the sticker switch */
    public static boolean isStickerEnabled(Context context) { return get(context, "sticker", true); }
    public static void setStickerEnabled(Context context, boolean open) { put(context, "sticker", open); }
    /** the test AR environment switch */
    public static boolean isArEnvironmentEnabled(Context context) { return get(context, "ar_environment", false); }
    public static void setArEnvironmentEnabled(Context context, boolean open) { put(context, "ar_environment", open); }
    /** the version of the AR config; empty has it loaded again */
    public static void setArConfigVersion(Context context, String version) { sp(context).edit().putString("ar_config_version", version).apply(); }
}
