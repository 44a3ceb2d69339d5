/*
 * Answers device checks and stores the editor's one-time flags, trial counters and purchase state
 * in the "device_check" preferences file. The generic getBoolean family defaults to true, so a
 * flag reads as set until something writes false under its key. The named accessors each fix their
 * own key and default. Device checks ask the PackageManager whether a package is installed, or
 * bucket total memory into a level, through AppPrefs.context(). Several static accessors pass a
 * null Context to sp and so depend on AppPrefs.prefs accepting it.
 */
package app.common.prefs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device checks and the editor's one-time flags (file "device_check"). The "SP_KEY_SHOW_..._VIDEO"
 * flags say whether a module's tutorial video is still to be shown: true until the module clears it.
 */
public class DeviceCheck {

    private static final String NAME = "device_check";
    /** free uses of a paid effect (AI enhance, elimination pen) */

    private static SharedPreferences sp(Context context) {
        // Looks the file up on every call; all keys in this class share it.
        return AppPrefs.prefs(context, NAME);
    }

    private static boolean get(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    private static void put(Context context, String key, boolean value) {
        // apply commits in memory immediately and persists asynchronously, so later reads in the
        // same process see the value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    // ---- stored values by key
    public static boolean getBoolean(Context context, String key) { return get(context, key, true); }
    /**
     * setBoolean and putBoolean write identically.
     */
    public static void setBoolean(Context context, String key, boolean value) { put(context, key, value); }
    public static void putBoolean(Context context, String key, boolean value) { put(context, key, value); }
    /**
     * check, isFirstShow, isFlagSet, isEnabled and shouldShow all return getBoolean for the same
     * key, with the same default of true.
     */
    public static boolean check(Context context, String key) { return getBoolean(context, key); }
    public static boolean isFirstShow(Context context, String key) { return getBoolean(context, key); }
    public static boolean isFlagSet(Context context, String key) { return getBoolean(context, key); }
    public static boolean isEnabled(Context context, String key) { return getBoolean(context, key); }
    public static boolean shouldShow(Context context, String key) { return getBoolean(context, key); }
    /**
     * Reads and writes the same file as the boolean flags, so an int and a boolean must not share
     * a key.
     */
    public static int getInt(Context context, String key, int defValue) { return sp(context).getInt(key, defValue); }
    public static void putInt(Context context, String key, int value) { sp(context).edit().putInt(key, value).apply(); }
    /**
     * The blur and dark switches store under the caller's key and also default to true.
     */
    public static boolean getBlurSwitch(Context context, String key) { return get(context, key, true); }
    public static void setBlurSwitch(Context context, String key, boolean on) { put(context, key, on); }
    public static boolean getDarkSwitch(Context context, String key) { return get(context, key, true); }
    public static void setDarkSwitch(Context context, String key, boolean on) { put(context, key, on); }

    // ---- the device
    /** In-app billing needs the store's app on the device; the billing code answers for the purchase. */
    public static boolean isSupported() {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that turns into false below; the result is read fresh each time, never cached.
            AppPrefs.context().getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * These three are aliases that return isSupported unchanged.
     */
    public static boolean isDeviceSupported() { return isSupported(); }
    public static boolean isAvailable() { return isSupported(); }
    public static boolean isInAppSupported() { return isSupported(); }
    /**
     * The device's level by its memory: 2 for 4 GB or more, 1 for 2 GB or more, 0 below, -1 when
     * it can't be read.
     */
    public static int getDeviceLevel() {
        ActivityManager am = (ActivityManager) AppPrefs.context().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return -1;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // A non-positive total means memory info was not filled in, so it is treated like a
        // missing ActivityManager.
        if (info.totalMem <= 0) return -1;
        long gb = 1024L * 1024L * 1024L;
        // gb is a long, so 4 * gb does not overflow. Examples: 6 GB gives 2, 3 GB gives 1, 1.5 GB
        // gives 0.
        return info.totalMem >= 4 * gb ? 2 : info.totalMem >= 2 * gb ? 1 : 0;
    }
    /**
     * True only for level 0; an unreadable level (-1) does not trigger the check.
     */
    public static boolean needsCheck(Context context) { return getDeviceLevel() == 0; }

    // ---- trials and free uses: a trial is off unless the config turns it on
    public static boolean isTrialEnabled() { return get(null, "trial_enabled", false); }
    public static boolean isTrialOn() { return isTrialEnabled(); }
    public static int getCount(String key) { return sp(null).getInt(key, 0); }
    /**
     * Reads the current count and stores it plus one; a missing key reads as 0, so the first call
     * stores 1.
     */
    public static void increaseCount(String key) { sp(null).edit().putInt(key, getCount(key) + 1).apply(); }
    /**
     * The enhance counter is getCount and increaseCount under the fixed key "ENHANCE_FREE_TIME".
     */
    public static int getEnhanceUseCount() { return getCount("ENHANCE_FREE_TIME"); }
    public static void increaseEnhanceUseCount() { increaseCount("ENHANCE_FREE_TIME"); }
    public static void setEnhanceVisited(Context context, boolean visited) { put(context, "enhance_visited", visited); }
    /** The wrinkle removal: purchased once the billing code has stored it. */
    public static boolean isWrinklePurchased(Context context) { return get(context, "wrinkle_purchased", false); }
    public static void setWrinklePurchased(Context context, boolean purchased) { put(context, "wrinkle_purchased", purchased); }
    /**
     * Unlocked means exactly the stored purchase flag.
     */
    public static boolean isWrinkleUnlocked(Context context) { return isWrinklePurchased(context); }

    // ---- editor flags
    public static void setGuideDialogEnabled(Context context, boolean enabled) { put(context, "guide_dialog", enabled); }
    /**
     * Reads the "guide_dialog" key that setGuideDialogEnabled writes, defaulting to true, so the
     * guide shows until it is disabled.
     */
    public static boolean isClickGuideEnabled(Context context) { return get(context, "guide_dialog", true); }
    public static void setRewardAdPending(Context context, boolean pending) { put(context, "reward_ad_pending", pending); }
    public static boolean isMaterialPreloaded(Context context) { return get(context, "material_preloaded", false); }
    public static boolean isMakeupNew() { return get(null, "makeup_new", true); }
    public static void setMakeupNew(boolean isNew) { put(null, "makeup_new", isNew); }
    public static boolean isFaceHotAreaEnabled() { return get(null, "face_hot_area", true); }
    public static boolean isFaceCountStatEnabled() { return get(null, "face_count_stat", false); }
    public static boolean isFaceAreaAdjustEnabled() { return get(null, "face_area_adjust", true); }
    /** Stores that the beauty tabs' config has been read for this install. */
    public static void checkBeautyTabConfig(Context context) { put(context, "beauty_tab_config", true); }
    public static void initBeautyAbTest() { put(null, "beauty_ab_test_init", true); }
    public static void setXiuxiuDialogEnabled(Context context, boolean enabled) { put(context, "xiuxiu_dialog", enabled); }
    public static boolean isXiuxiuDialogEnabled(Context context) { return get(context, "xiuxiu_dialog", true); }
    public static void setEditorRunning(Context context, boolean running) { put(context, "editor_running", running); }
    /**
     * Goes through putInt, so the step is kept in the same file as the flags.
     */
    public static void setGuideStep(Context context, int step) { putInt(context, "guide_step", step); }
    public static boolean isRelightMaterialReady(Context context) { return get(context, "relight_material_ready", false); }
    public static void setRelightMaterialReady(Context context, boolean ready) { put(context, "relight_material_ready", ready); }
    public static boolean shouldShowRelightGuide(Context context) { return get(context, "relight_guide", true); }
    public static void setShowRelightGuide(Context context, boolean show) { put(context, "relight_guide", show); }
    /**
     * Each type gets its own key, e.g. type 3 maps to "new_icon_3", and every type shows as new
     * until setShowNewIcon stores false for it.
     */
    public static boolean isShowNewIcon(Context context, int type) { return get(context, "new_icon_" + type, true); }
    public static void setShowNewIcon(Context context, int type, boolean show) { put(context, "new_icon_" + type, show); }
    public static boolean isBodyShapeEnabled() { return get(null, "body_shape", false); }
    public static boolean hasShownAdvanceGuide(Context context) { return get(context, "advance_guide_shown", false); }
    public static boolean hasShownAdvanceTip(Context context) { return get(context, "advance_tip_shown", false); }
    public static void setShownAdvanceTip(Context context, boolean shown) { put(context, "advance_tip_shown", shown); }
    public static boolean isSourceReportEnabled() { return get(null, "source_report", false); }
    public static boolean isPremiumTipEnabled(Context context) { return get(context, "premium_tip", true); }
    public static void setPremiumTipEnabled(Context context, boolean enabled) { put(context, "premium_tip", enabled); }
    public static boolean isHelpTipPending(Context context) { return get(context, "help_tip_pending", true); }
    public static void setHelpTipPending(Context context, boolean pending) { put(context, "help_tip_pending", pending); }
    public static boolean isShowGoHome(Context context) { return get(context, "show_go_home", true); }
    public static void setShowGoHome(Context context, boolean show) { put(context, "show_go_home", show); }
    public static boolean isShortSlimTitle() { return get(null, "short_slim_title", false); }
    public static boolean isClipGuideShown(Context context) { return get(context, "clip_guide_shown", false); }
    public static void setClipGuideShown(Context context, boolean shown) { put(context, "clip_guide_shown", shown); }
    public static boolean isPuzzleGuideShown(Context context) { return get(context, "puzzle_guide_shown", false); }
    public static void setPuzzleGuideShown(Context context, boolean shown) { put(context, "puzzle_guide_shown", shown); }
}
