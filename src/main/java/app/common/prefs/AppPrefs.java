/*
 * Keeps the app's flags, counters and strings in the private SharedPreferences file "app_prefs",
 * with each accessor naming its own key and default. Stored values go through sp, which uses the
 * given context or, when that is null, context(). context() returns the running application if
 * ActivityThread reports one, else the context saved by init. Writes use apply. The album pick
 * mode alone lives in a static field rather than the file.
 */
package app.common.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's general preferences (file "app_prefs"). It also holds the application context that the
 * other preference classes of this package use when their callers pass none.
 */
public class AppPrefs {

    /**
     * The one file that every accessor below opens through sp.
     */
    private static final String NAME = "app_prefs";

    /**
     * Set by init and used only when ActivityThread reports no running application.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    // the album's mode for the next pick, for this run only
    private static boolean pickMode;

    /**
     * Stores the application context of whatever context is passed, so an activity passed in here
     * is not the object that is kept.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The running application, else the context given to init. */
    static Context context() {
        // The running application is preferred over the context saved by init.
        Context app = android.app.ActivityThread.currentApplication();
        return app != null ? app : appContext;
    }

    static SharedPreferences prefs(Context context, String name) {
        // A non-null context wins, and null falls back to context(). Because the file name is a
        // parameter, other classes in the package can open their own files with the same fallback.
        return (context != null ? context : context()).getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp(Context context) {
        return prefs(context, NAME);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later read in the same process already sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    private static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    private static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    private static String getString(Context context, String key) {
        // An absent string reads as "", never null.
        return sp(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    // ---- home and launch
    public static boolean isInEditPage(Context context) { return getBoolean(context, "in_edit_page", false); }
    public static int getEditSource(Context context) { return getInt(context, "edit_source", 0); }
    public static boolean isStartupDialogEnabled(Context context) { return getBoolean(context, "startup_dialog_enabled", true); }
    public static void setPermissionPending(Context context, boolean pending) { putBoolean(context, "permission_pending", pending); }
    public static void setPermissionGuideNeeded(Context context, boolean needed) { putBoolean(context, "permission_guide_needed", needed); }
    public static void setHomePaused(Context context, boolean paused) { putBoolean(context, "home_paused", paused); }
    public static boolean isDebugInfoEnabled(Context context) { return getBoolean(context, "debug_info_enabled", false); }
    /**
     * Methods without a Context parameter pass null, so they always use the fallback context.
     */
    public static void setCameraFromHome(boolean fromHome) { putBoolean(null, "camera_from_home", fromHome); }
    public static boolean isGuideEnabled(Context context) { return getBoolean(context, "guide_enabled", true); }
    public static boolean shouldShowRatingDialog(Context context) { return getBoolean(context, "show_rating_dialog", true); }
    public static int getHomeEnterCount(Context context) { return getInt(context, "home_enter_count", 0); }
    /** A remote switch, stored under its own key by the config download; off until stored. */
    public static boolean isRemoteSwitchOn(Context context, String key) { return getBoolean(context, key, false); }
    public static boolean isInitFlagSet(Context context) { return getBoolean(context, "init_flag", false); }
    public static void setLaunchMarked(Context context, boolean marked) { putBoolean(context, "launch_marked", marked); }
    public static boolean isLaunchMarked(Context context) { return getBoolean(context, "launch_marked", false); }
    public static void setBlurNewFlag(Context context, boolean isNew) { putBoolean(context, "blur_new_flag", isNew); }
    public static void setFlag(boolean flag) { putBoolean(null, "web_flag", flag); }
    public static boolean isWebPageBlocked(Context context) { return getBoolean(context, "web_page_blocked", false); }
    public static boolean isLaunchToCamera(Context context) { return getBoolean(context, "launch_to_camera", false); }

    // ---- settings screen
    /** the test country switch */
    public static void setChooseCountry(Context context, boolean open) { putBoolean(context, "choose_country", open); }
    /**
     * Reads the "choose_country" key that setChooseCountry writes; false until it is set.
     */
    public static boolean ya(Context context) { return getBoolean(context, "choose_country", false); }
    /** the formal home duration test switch */
    public static boolean isFormalHomeDuration(Context context) { return getBoolean(context, "formal_home_duration", false); }
    public static void setFormalHomeDuration(Context context, boolean open) { putBoolean(context, "formal_home_duration", open); }
    /** the AR download test switch */
    public static void setArDownloadTest(Context context, boolean open) { putBoolean(context, "ar_download_test", open); }
    /** the print-face-info test switch */
    public static boolean isPrintFaceInfos(Context context) { return getBoolean(context, "print_face_infos", false); }
    public static void setPrintFaceInfos(Context context, boolean open) { putBoolean(context, "print_face_infos", open); }
    /** the promotions switch */
    public static boolean pa(Context context) { return getBoolean(context, "promotions", true); }

    // ---- camera settings
    public static boolean isCameraStartupSupported(Context context) {
        // Uses the given context directly, with no null fallback, and asks the package manager
        // whether the device has any camera.
        return context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY);
    }
    /**
     * Uses the same "launch_to_camera" key as isLaunchToCamera, so both report the value set here.
     */
    public static boolean isCameraStartupEnabled(Context context) { return getBoolean(context, "launch_to_camera", false); }
    public static void setCameraStartupEnabled(Context context, boolean enabled) { putBoolean(context, "launch_to_camera", enabled); }
    public static boolean isSoundTipsDismissed(Context context) { return getBoolean(context, "sound_tips_dismissed", false); }

    // ---- editor
    public static void setBeautyMainState(Context context, int state) { putInt(context, "beauty_main_state", state); }

    /** Records the A/B groups of a test under its tag: the names of the groups, comma separated. */
    public static void registerAbTest(String tag, Enum<?>... groups) {
        // For example, registerAbTest("x", A, B) stores "A,B" under "ab_x". Commas go only between
        // names, and passing no groups stores an empty string.
        StringBuilder names = new StringBuilder();
        for (Enum<?> group : groups) {
            if (names.length() > 0) names.append(',');
            names.append(group.name());
        }
        putString(null, "ab_" + tag, names.toString());
    }

    /**
     * Stores exactly as registerAbTest does, under a second name.
     */
    public static void recordAbTest(String tag, Enum<?>... groups) { registerAbTest(tag, groups); }

    public static void setStatusMode(Context context, int mode) { putInt(context, "status_mode", mode); }
    public static void saveBeautyLevel(Context context, int level) { putInt(context, "beauty_level", level); }
    public static int getBeautyLevel(Context context, int defLevel) { return getInt(context, "beauty_level", defLevel); }

    /** The sales bundle: stored when its purchase succeeds; unpaid until then. */
    public static boolean isSalesBundlePurchased(Context context) { return getBoolean(context, "sales_bundle_purchased", false); }
    public static void setSalesBundlePurchased(Context context, boolean purchased) { putBoolean(context, "sales_bundle_purchased", purchased); }

    // ---- album
    public static void setPickMode(boolean pick) { pickMode = pick; }
    public static boolean isPickMode() { return pickMode; }
    public static boolean isMontageMode() { return getBoolean(null, "montage_mode", false); }

    // ---- push
    public static String getPushToken(Context context) { return getString(context, "push_token"); }
    public static String getSavedToken(Context context) { return getString(context, "saved_push_token"); }
    public static void setSavedToken(Context context, String token) { putString(context, "saved_push_token", token); }
    public static void setDatePushType(Context context, int type) { putInt(context, "date_push_type", type); }
    public static int getDatePushStage(Context context) { return getInt(context, "date_push_stage", 0); }
    public static void setDatePushStage(Context context, int stage) { putInt(context, "date_push_stage", stage); }

    // ---- camera
    public static boolean isEnabled() { return getBoolean(null, "camera_restore_enabled", false); }
    public static void setCameraPageState(Context context, int state) { putInt(context, "camera_page_state", state); }
    /**
     * Defaults to true, so a user counts as new until the key is stored as false.
     */
    public static boolean isNewUser(Context context) { return getBoolean(context, "new_user", true); }
    public static void setCameraMode(int mode) { putInt(null, "camera_mode", mode); }
    public static void setArEnabled(boolean enabled) { putBoolean(null, "ar_enabled", enabled); }
    public static void setArDiyEnabled(boolean enabled) { putBoolean(null, "ar_diy_enabled", enabled); }
    public static void setLastArKey(String key) { putString(null, "last_ar_key", key); }
    public static boolean isGuideShown(Context context) { return getBoolean(context, "camera_guide_shown", false); }
    public static boolean isTutorialShown() { return getBoolean(null, "tutorial_shown", false); }
    public static void setFilterTipVisible(Context context, boolean visible) { putBoolean(context, "filter_tip_visible", visible); }
    public static boolean isIdPhotoMode() { return getBoolean(null, "id_photo_mode", false); }
    public static void setIdPhotoMode(boolean idPhoto) { putBoolean(null, "id_photo_mode", idPhoto); }

    // ---- movie
    public static boolean isShowBlurRedDot(Context context) { return getBoolean(context, "show_blur_red_dot", true); }
    public static void setShowBlurRedDot(Context context, boolean show) { putBoolean(context, "show_blur_red_dot", show); }
    public static void setSaveState(Context context, int state) { putInt(context, "save_state", state); }
}
