package app.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The user's premium state and the subscription data around it (file "vip_prefs").
 *
 * Every premium check (isVip, isSubscribed, isPremium, ...) reads the one value that the billing code
 * stores after it has checked the store's purchases: "KEY_APP_PURCHASE" in the ads SDK's preferences
 * ("common_sdk_ads_app_sf"). Nothing here sets it, so a user is unpaid until billing finds a purchase.
 */
public class VipUtils {

    private static final String NAME = "vip_prefs";
    private static final String BILLING_PREFS = "common_sdk_ads_app_sf";
    private static final String KEY_PURCHASE = "KEY_APP_PURCHASE";

    private static boolean initialized;

    private static SharedPreferences sp(Context context) {
        return AppPrefs.prefs(context, NAME);
    }

    private static boolean getBoolean(String key, boolean defValue) {
        return sp(null).getBoolean(key, defValue);
    }

    private static String getString(String key) {
        return sp(null).getString(key, "");
    }

    private static void putString(String key, String value) {
        sp(null).edit().putString(key, value).apply();
    }

    // ---- the premium state: one stored value under every name
    public static boolean isVip() {
        return AppPrefs.prefs(null, BILLING_PREFS).getBoolean(KEY_PURCHASE, false);
    }

    public static boolean isVip(Context context) { return isVip(); }
    public static boolean c(Context context) { return isVip(); }
    public static boolean isSubscribed() { return isVip(); }
    public static boolean isPremiumUser() { return isVip(); }
    public static boolean hasSubscribed() { return isVip(); }
    public static boolean isPremium() { return isVip(); }
    public static boolean isPremium(Context context) { return isVip(); }
    public static boolean hasArSubscription() { return isVip(); }
    public static boolean isSubscriptionValid() { return isVip(); }
    /** 1 for a subscriber, 0 otherwise. */
    public static int getVipState() { return isVip() ? 1 : 0; }
    public static int getSubscribeState(Context context) { return getVipState(); }
    public static boolean needSubscribe(Context context) { return !isVip(); }
    public static boolean canShowPremiumPage(Context context) { return !isVip(); }
    /** A purchase that the store once reported, stored by billing; none until then. */
    public static boolean hasPurchaseHistory() { return getBoolean("has_purchase_history", false); }

    // ---- switches of the purchase offers (remote config; the app's defaults)
    public static boolean isSubscriptionEnabled() { return getBoolean("subscription_enabled", true); }
    public static boolean isPurchaseEnabled() { return isSubscriptionEnabled(); }
    public static boolean isVipEnabled() { return isSubscriptionEnabled(); }
    public static boolean isSubscribeEnabled() { return isSubscriptionEnabled(); }
    public static boolean isPremiumEnabled() { return isSubscriptionEnabled(); }
    public static boolean isSubscribeMode() { return isSubscriptionEnabled(); }
    public static boolean isInAppPurchaseEnabled(Context context) { return getBoolean("in_app_purchase_enabled", true); }
    public static boolean isOldPremiumEnabled(Context context) { return getBoolean("old_premium_enabled", true); }
    public static boolean isFestivalSubscribeEnabled() { return getBoolean("festival_subscribe_enabled", false); }
    public static boolean isFeastDiscount() { return isFestivalSubscribeEnabled(); }

    // ---- trials and reward unlocks: off unless the config has turned them on
    public static boolean isTrialEnabled(Context context) { return getBoolean("trial_enabled", false); }
    public static boolean isTrialAvailable(Context context) { return isTrialEnabled(context); }
    public static boolean isTrialSupported(Context context) { return isTrialEnabled(context); }
    public static boolean isAdAvailable(Context context) { return getBoolean("reward_ad_enabled", false); }

    // ---- account and server data
    public static String getLoginCode() { return getString("login_code"); }
    public static String getLoginAuthorize() { return getString("login_authorize"); }
    public static boolean isLoggedIn() { return !TextUtils.isEmpty(getLoginCode()); }
    public static void setVipInfo(String info) { putString("vip_info", info); }
    public static void setVipExtra(String extra) { putString("vip_extra", extra); }

    // ---- products and marks
    public static String getMonthlyProductId() { return getString("monthly_product_id"); }
    public static void setMonthlyProductId(String id) { putString("monthly_product_id", id); }
    public static String getYearlyProductId() { return getString("yearly_product_id"); }
    public static void setYearlyProductId(String id) { putString("yearly_product_id", id); }
    public static void setCornerMarkerCircle(String url) { putString("corner_marker_circle", url); }
    public static void setCornerMarkerSquare(String url) { putString("corner_marker_square", url); }
    public static String getSubMarkIcon() { return getString("corner_marker_circle"); }
    public static String getSubscribeMarkUrl() { return getString("corner_marker_square"); }

    // ---- the new-user discount window
    /** Marks a new user; the first mark starts the discount window. */
    public static void setNewUserFlag(Context context, boolean isNew) {
        SharedPreferences sp = sp(context);
        SharedPreferences.Editor editor = sp.edit().putBoolean("new_user", isNew);
        if (isNew && !sp.contains("discount_start_time")) {
            editor.putLong("discount_start_time", System.currentTimeMillis());
        }
        editor.apply();
    }

    public static long getDiscountStartTime(Context context) { return sp(context).getLong("discount_start_time", 0L); }
    public static void setDiscountStartTime(Context context, long time) { sp(context).edit().putLong("discount_start_time", time).apply(); }
    public static void resetDiscountStartTime(Context context, long time) { setDiscountStartTime(context, time); }

    public static void init(Context context) {
        AppPrefs.init(context);
        initialized = true;
    }

    public static boolean isInitialized() { return initialized; }
}
