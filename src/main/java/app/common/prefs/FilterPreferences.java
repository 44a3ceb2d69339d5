/*
 * Stores filter, camera, editor and paid-material preferences in the "filter_prefs" preferences
 * file. Every accessor goes through four private helpers for boolean and int values, which fetch
 * the file via sp and write with apply. A few methods use the file's strings and longs directly.
 * Per-item state uses a prefix plus the caller's key or id, so one getter and one setter cover any
 * number of materials or filters. Several methods are aliases for one another, and the setters
 * that pass a null Context depend on AppPrefs.prefs accepting it.
 */
package app.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Filter, camera and editor preferences, and the unlock state of paid materials (file
 * "filter_prefs"). A material counts as purchased or unlocked only after the purchase or unlock
 * code has stored it under its key; nothing is unlocked before.
 */
public class FilterPreferences {

    /**
     * All keys in this class share this one file, including "movie_package_paid" and
     * "material_applied", which more than one method uses.
     */
    private static final String NAME = "filter_prefs";

    private static SharedPreferences sp(Context context) {
        // Fetched on every call, with no cached instance.
        return AppPrefs.prefs(context, NAME);
    }

    private static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // apply makes the value readable at once in memory and writes it to disk in the
        // background.
        sp(context).edit().putBoolean(key, value).apply();
    }

    private static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    private static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * Stores under the raw key with no prefix, so it can write any key in the file, including the
     * prefixed "paid_" and "unlocked_" ones.
     */
    public static void setBoolean(String key, boolean value) { putBoolean(null, key, value); }

    // ---- paid materials
    public static boolean isPurchased(String key) { return getBoolean(null, "paid_" + key, false); }
    public static void setGoodsPaid(String key, boolean paid) { putBoolean(null, "paid_" + key, paid); }
    /**
     * isSubscribed reads this same key, so marking the movie package paid also makes the user
     * count as subscribed.
     */
    public static void setMoviePackagePaid(Context context, boolean paid) { putBoolean(context, "movie_package_paid", paid); }
    /** The movie screen's filter settings as stored; null when none were. */
    public static String getMovieConfig(Context context) { return sp(context).getString("movie_config", null); }
    public static boolean isSubscribed(Context context) { return getBoolean(context, "movie_package_paid", false); }
    /**
     * isTempUnlocked and isRewardUnlocked both return this, so one setUnlocked call changes all
     * three for that key.
     */
    public static boolean isUnlocked(String key) { return getBoolean(null, "unlocked_" + key, false); }
    public static void setUnlocked(String key, boolean unlocked) { putBoolean(null, "unlocked_" + key, unlocked); }
    public static boolean isTempUnlocked(String key) { return isUnlocked(key); }
    public static boolean isRewardUnlocked(String key) { return isUnlocked(key); }
    /** Free uses of a paid effect so far. */
    public static int getUseCount(String key) { return getInt(null, "use_count_" + key, 0); }
    /**
     * A missing count reads 0, so the first recordUse stores 1 and the second stores 2.
     */
    public static void recordUse(String key) { putInt(null, "use_count_" + key, getUseCount(key) + 1); }

    // ---- settings screen
    /** auto save */
    public static boolean isAutoSave(Context context) { return getBoolean(context, "auto_save", true); }
    /**
     * Auto save is on by default (true) until this stores false.
     */
    public static void setAutoSave(Context context, boolean open) { putBoolean(context, "auto_save", open); }
    /** the user has changed auto save */
    public static void setAutoSaveChanged(Context context, boolean changed) { putBoolean(context, "auto_save_changed", changed); }
    /** save the original too */
    public static void setSaveOriginal(Context context, boolean open) { putBoolean(context, "save_original", open); }
    /** speech bubble */
    public static boolean isSpeechBubbleOn(Context context) { return getBoolean(context, "speech_bubble", true); }
    public static void setSpeechBubbleOn(Context context, boolean open) { putBoolean(context, "speech_bubble", open); }
    /** gender recognition */
    public static boolean ea(Context context) { return getBoolean(context, "gender", true); }
    public static void setGenderRecognitionOn(Context context, boolean open) { putBoolean(context, "gender", open); }
    /** remove acne */
    public static boolean sa(Context context) { return isAcneSpotEnabled(context); }
    public static void setAcneSpotEnabled(Context context, boolean open) { putBoolean(context, "acne_spot", open); }
    /** shutter sound */
    public static boolean la(Context context) { return isTakePictureSoundOn(context); }
    public static void setTakePictureSoundOn(Context context, boolean open) { putBoolean(context, "take_picture_sound", open); }
    /** watermark */
    public static void setWaterMarkOn(Context context, boolean open) { putBoolean(context, "water_mark", open); }

    // ---- effect and camera settings
    public static boolean isSmartBeautyEnabled(Context context) { return getBoolean(context, "smart_beauty", true); }
    public static void setSmartBeautyEnabled(Context context, boolean enabled) { putBoolean(context, "smart_beauty", enabled); }
    public static boolean isSpecialEffectsEnabled(Context context) { return getBoolean(context, "special_effects", true); }
    public static void setSpecialEffectsEnabled(Context context, boolean enabled) { putBoolean(context, "special_effects", enabled); }
    public static boolean isSkinWhiteningEnabled(Context context) { return getBoolean(context, "skin_whitening", true); }
    public static void setSkinWhiteningEnabled(Context context, boolean enabled) { putBoolean(context, "skin_whitening", enabled); }
    public static boolean isDesaltDarkCircleEnabled(Context context) { return getBoolean(context, "desalt_dark_circle", true); }
    public static void setDesaltDarkCircleEnabled(Context context, boolean enabled) { putBoolean(context, "desalt_dark_circle", enabled); }
    public static boolean isAcneSpotEnabled(Context context) { return getBoolean(context, "acne_spot", true); }
    public static boolean isSmartEmbellishLipEnabled(Context context) { return getBoolean(context, "smart_embellish_lip", true); }
    public static void setSmartEmbellishLipEnabled(Context context, boolean enabled) { putBoolean(context, "smart_embellish_lip", enabled); }
    /**
     * Fast capture defaults to off, unlike the effect switches above.
     */
    public static boolean isFastCapture(Context context) { return getBoolean(context, "fast_capture", false); }
    public static void setFastCapture(Context context, boolean enabled) { putBoolean(context, "fast_capture", enabled); }
    public static boolean isTakePictureSoundOn(Context context) { return getBoolean(context, "take_picture_sound", true); }
    public static boolean isSaveOriginal(Context context) { return getBoolean(context, "save_original", false); }
    /**
     * The watermark reads as on until setWaterMarkOn stores false.
     */
    public static boolean isWaterMarkOn(Context context) { return getBoolean(context, "water_mark", true); }
    public static boolean isArEnabled(Context context) { return getBoolean(context, "ar_enabled", true); }
    public static void setArEnabled(Context context, boolean enabled) { putBoolean(context, "ar_enabled", enabled); }
    /**
     * Takes no Context and passes null to the helpers.
     */
    public static boolean isFullBodyEnabled() { return getBoolean(null, "full_body", false); }
    public static void setFullBodyEnabled(boolean enabled) { putBoolean(null, "full_body", enabled); }

    // ---- editor
    public static void clearFilterCache(Context context) { sp(context).edit().remove("last_filter").remove("last_group").apply(); }
    /**
     * Stores false under the key that setArApplied and saveMaterialApplied write.
     */
    public static void clearMaterialCache(Context context) { putBoolean(context, "material_applied", false); }
    public static int getSaveCount() { return getInt(null, "save_count", 0); }
    public static void setSaveCount(int count) { putInt(null, "save_count", count); }
    /** The free saves of a session: the limit comes with the config and is 0 (no limit) until then. */
    public static boolean hasReachedSaveLimit() {
        // With limit 3, a save count of 3 or more gives true and 2 gives false; with the default
        // limit 0 the result is always false, whatever the count.
        int limit = getInt(null, "save_limit", 0);
        return limit > 0 && getSaveCount() >= limit;
    }
    public static void setEditSessionStarted(Context context, boolean started) { putBoolean(context, "edit_session_started", started); }
    public static boolean needShowGuide() { return getBoolean(null, "dispersion_guide", true); }
    public static void setNeedShowGuide(boolean show) { putBoolean(null, "dispersion_guide", show); }
    public static boolean isSubMarkHidden(Context context) { return getBoolean(context, "sub_mark_hidden", false); }
    /**
     * The blur strength defaults to 50 when none is stored.
     */
    public static int getBlurProgress(Context context) { return getInt(context, "blur_progress", 50); }

    // ---- filters
    public static int getSelectedGroup(Context context) { return getInt(context, "selected_group", 0); }
    public static void setSelectedGroup(Context context, int group) { putInt(context, "selected_group", group); }
    /**
     * Writes "last_group", not the "selected_group" key that getSelectedGroup reads.
     */
    public static void saveLastGroup(Context context, int group) { putInt(context, "last_group", group); }
    public static void saveLastFilter(Context context, int filterId) { putInt(context, "last_filter", filterId); }
    /**
     * -1 means no filter has been saved, or clearFilterCache has removed it.
     */
    public static int getLastFilter(Context context) { return getInt(context, "last_filter", -1); }
    public static boolean isFilterTipEnabled(Context context) { return getBoolean(context, "filter_tip", true); }
    public static void saveFilterAlpha(int filterId, int alpha) { putInt(null, "filter_alpha_" + filterId, alpha); }
    /**
     * Alpha is stored per filter id, e.g. id 12 maps to "filter_alpha_12", and defaults to 70
     * until saveFilterAlpha stores a value for that id.
     */
    public static int getFilterAlpha(int filterId) { return getInt(null, "filter_alpha_" + filterId, 70); }
    public static void setShowFilterNew(boolean show) { putBoolean(null, "show_filter_new", show); }

    // ---- camera
    public static boolean isVideoTipShown(Context context) { return getBoolean(context, "video_tip_shown", false); }
    public static void setVideoTipShown(Context context, boolean shown) { putBoolean(context, "video_tip_shown", shown); }
    public static boolean isSelfieTipShown(Context context) { return getBoolean(context, "selfie_tip_shown", false); }
    public static void setSelfieTipShown(Context context, boolean shown) { putBoolean(context, "selfie_tip_shown", shown); }
    /**
     * The AR DIY guide shows (true) until setShowArDiyGuide stores false.
     */
    public static boolean shouldShowArDiyGuide(Context context) { return getBoolean(context, "ar_diy_guide", true); }
    public static void setShowArDiyGuide(Context context, boolean show) { putBoolean(context, "ar_diy_guide", show); }
    public static void setArApplied(boolean applied) { putBoolean(null, "material_applied", applied); }
    /**
     * The same write as setArApplied.
     */
    public static void saveMaterialApplied(boolean applied) { setArApplied(applied); }
    public static boolean isFromOtherSource() { return getBoolean(null, "launched_from_other", false); }
    /**
     * The same read as isFromOtherSource.
     */
    public static boolean isLaunchedFromOther() { return isFromOtherSource(); }
    public static int getLaunchCount() { return getInt(null, "launch_count", 0); }
    public static void setLaunchCount(int count) { putInt(null, "launch_count", count); }
    public static void setFirstRun(Context context, boolean firstRun) { putBoolean(context, "first_run", firstRun); }
    public static void setAgreed(Context context, boolean agreed) { putBoolean(context, "agreed", agreed); }
    public static void setEntryFlag(int flag) { putInt(null, "entry_flag", flag); }
    /**
     * Each index gets its own int key, e.g. index 2 maps to "flag_2".
     */
    public static void setFlag(int index, int value) { putInt(null, "flag_" + index, value); }
    /**
     * getLastArId returns 0 both when none is stored and when 0 was stored; contains tells these
     * two cases apart.
     */
    public static boolean hasArSetting(Context context) { return sp(context).contains("last_ar_id"); }
    public static long getLastArId(Context context) { return sp(context).getLong("last_ar_id", 0L); }
    public static boolean shouldShowHint(Context context) { return getBoolean(context, "ar_hint", true); }
    public static void setShowHint(Context context, boolean show) { putBoolean(context, "ar_hint", show); }
    public static void setArOpened(Context context, boolean opened) { putBoolean(context, "ar_opened", opened); }
    public static boolean isDiyTipShown(Context context) { return getBoolean(context, "diy_tip_shown", false); }
    public static void setDiyTipShown(Context context, boolean shown) { putBoolean(context, "diy_tip_shown", shown); }
    public static boolean isGestureLocked(Context context) { return getBoolean(context, "gesture_locked", false); }
    public static boolean isArTipEnabled(Context context) { return getBoolean(context, "ar_tip", true); }
    public static boolean isTapCaptureEnabled(Context context) { return getBoolean(context, "tap_capture", false); }
    public static void setTapCaptureEnabled(Context context, boolean enabled) { putBoolean(context, "tap_capture", enabled); }
    public static int getFilterPanelOpenCount(Context context) { return getInt(context, "filter_panel_open_count", 0); }
    public static void setFilterPanelOpenCount(Context context, int count) { putInt(context, "filter_panel_open_count", count); }
    /** the camera panel's last tab (1 filter, 2 beauty, 4 makeup); the filters at first */
    public static int getSelectedTab() { return getInt(null, "selected_tab", 1); }
    public static void setSelectedTab(int tab) { putInt(null, "selected_tab", tab); }
    /**
     * Returns an empty string, not null, when no URL is stored.
     */
    public static String getH5Url(Context context) { return sp(context).getString("h5_url", ""); }
    /** The tip waiting to be shown, or null. */
    public static String getPendingTip() { return sp(null).getString("pending_tip", null); }
    public static void setMakeupTabNew(Context context, boolean isNew) { putBoolean(context, "makeup_tab_new", isNew); }
    public static boolean isPermissionAsked(Context context) { return getBoolean(context, "permission_asked", false); }
    public static boolean shouldShowPermissionTip(Context context) { return getBoolean(context, "permission_tip", true); }
    public static void setShowPermissionTip(Context context, boolean show) { putBoolean(context, "permission_tip", show); }
    public static int getPictureRatio(Context context) { return getInt(context, "picture_ratio", 0); }
    public static void savePictureRatio(Context context, int ratio, int cameraId) {
        // Both keys go in one edit, so the ratio and the camera id it was chosen for are written
        // together; getPictureRatio reads only the ratio.
        sp(context).edit().putInt("picture_ratio", ratio).putInt("picture_ratio_camera", cameraId).apply();
    }
    /**
     * Reads the key that saveCameraId writes, defaulting to 1 before any camera is saved.
     */
    public static int getDefaultCameraFacing(Context context) { return getInt(context, "camera_facing", 1); }
    /** The camera last used: the one that opens next. */
    public static void saveCameraId(int cameraId) { putInt(null, "camera_facing", cameraId); }
    public static boolean hasPermission(Context context) {
        // checkCallingOrSelfPermission checks the calling process and this app's own process for
        // the camera permission, so the answer reflects the current grant each time and is not
        // stored.
        return context.checkCallingOrSelfPermission(android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }
    public static boolean shouldShowGuide(Context context) { return getBoolean(context, "camera_guide", true); }
    public static boolean shouldShowModeBadge() { return getBoolean(null, "mode_badge", true); }
    public static boolean isGestureDisabled(Context context) { return getBoolean(context, "gesture_disabled", false); }
    /**
     * The promotion icon and link read an empty string when unset, while getPendingPromotion reads
     * null.
     */
    public static String getPromotionIconUrl(Context context) { return sp(context).getString("promotion_icon_url", ""); }
    public static String getPromotionLink(Context context) { return sp(context).getString("promotion_link", ""); }
    /** The promotion waiting to be shown, or null. */
    public static String getPendingPromotion() { return sp(null).getString("pending_promotion", null); }
    public static int getCaptureMode(Context context) { return getInt(context, "capture_mode", 0); }
    /**
     * Counts read 0 until something stores them.
     */
    public static int getMontageCount() { return getInt(null, "montage_count", 0); }
    public static boolean isReferralShown() { return getBoolean(null, "referral_shown", false); }
    public static void setReferralShown(boolean shown) { putBoolean(null, "referral_shown", shown); }
    public static boolean isColorPlusOn() { return getBoolean(null, "color_plus", false); }
    /**
     * Color plus defaults to off (false).
     */
    public static void setColorPlusOn(boolean on) { putBoolean(null, "color_plus", on); }
}
