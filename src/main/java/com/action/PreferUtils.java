package com.action;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own switches for ads, the daily reminder and the purchase flag.
 *
 * The purchase flag is the one that every premium check reads: "KEY_APP_PURCHASE" in the ads layer's
 * preferences ("common_sdk_ads_app_sf"), where VipUtils and the ads layer look for it. The reminder
 * and open-ad switches are remote values; nothing downloads them here, so they answer the app's
 * defaults (open ads and the reminder on, at 20:00; no new version to move to).
 */
public class PreferUtils {

    private static final String ADS_PREFS = "common_sdk_ads_app_sf";
    private static final String KEY_APP_PURCHASE = "KEY_APP_PURCHASE";
    private static final String REMOTE_PREFS = "remote_config_values";

    private static SharedPreferences remote(Context context) {
        return context.getSharedPreferences(REMOTE_PREFS, Context.MODE_PRIVATE);
    }

    public static void setPurChaseApp(Context context, boolean purchased) {
        context.getSharedPreferences(ADS_PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_APP_PURCHASE, purchased).apply();
    }

    public static boolean isOpenAds(Context context) {
        return remote(context).getBoolean("open_ads", true);
    }

    public static int getHourRemoteConfig(Context context) {
        return remote(context).getInt("hour_notification", 20);
    }

    public static int getMinuteRemoteConfig(Context context) {
        return remote(context).getInt("minute_notification", 0);
    }

    /** The store package of the app's new version, to move users to; none by default. */
    public static String getTransferPackage(Context context) {
        return remote(context).getString("transfer_package", "");
    }

    public static boolean isOpenNotifiRemoteConfig(Context context) {
        return remote(context).getBoolean("open_notification", true);
    }
}
