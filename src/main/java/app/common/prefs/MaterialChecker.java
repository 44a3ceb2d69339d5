/*
 * Two boolean flags, one for the AR materials and one for the filter materials, sit in one
 * preferences file reached through AppPrefs.prefs. Every reader defaults to false, so the
 * materials count as not unzipped until the matching setter has run. The setters write with apply,
 * which saves in the background.
 */
package app.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the built-in materials have been unzipped (file "material_prefs"). */
public class MaterialChecker {

    private static final String NAME = "material_prefs";

    private static SharedPreferences sp(Context context) {
        return AppPrefs.prefs(context, NAME);
    }

    /** the AR materials */
    public static boolean isUnzipped(Context context) { return sp(context).getBoolean("ar_unzipped", false); }
    /**
     * isReady and isMaterialReady read the same "ar_unzipped" flag as isUnzipped, so all three
     * always agree.
     */
    public static boolean isReady(Context context) { return isUnzipped(context); }
    public static boolean isMaterialReady(Context context) { return isUnzipped(context); }
    public static void setUnzipped(Context context, boolean unzipped) { sp(context).edit().putBoolean("ar_unzipped", unzipped).apply(); }

    /** the filter materials */
    public static boolean isFilterUnzipped(Context context) { return sp(context).getBoolean("filter_unzipped", false); }
    /**
     * Reads the same "filter_unzipped" flag as isFilterUnzipped.
     */
    public static boolean isFilterMaterialReady(Context context) { return isFilterUnzipped(context); }
    public static void setFilterUnzipped(Context context, boolean unzipped) { sp(context).edit().putBoolean("filter_unzipped", unzipped).apply(); }
    /** the version of the unzipped materials; empty has them unzipped again */
    public static void setMaterialVersion(Context context, String version) { sp(context).edit().putString("material_version", version).apply(); }
}
