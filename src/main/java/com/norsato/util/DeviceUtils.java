package com.norsato.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import app.common.prefs.AppPrefs;
import com.meitu.countrylocation.LocationBean;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The device's region and what it can do. */
public class DeviceUtils {

    private static final List<String> ASIA = Arrays.asList("CN", "TW", "HK", "MO", "JP", "KR", "TH", "VN", "SG", "MY", "ID", "PH");
    private static final List<String> EXTRA_PEN = Arrays.asList("CN", "TW", "HK", "MO", "JP", "KR", "TH", "VN");

    /** The country: the SIM's, else the locale's; upper case. */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }

    /** The country picked on the country screen (prefs "country_location"), else the device's. */
    public static LocationBean getCurrentLocation(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("country_location", Context.MODE_PRIVATE);
        String country = prefs.getString("country", null);
        if (TextUtils.isEmpty(country)) {
            String code = getCountryCode(context);
            return new LocationBean(new Locale("", code).getDisplayCountry(), code, 0, 0);
        }
        return new LocationBean(country, prefs.getString("country_code", ""), 0, 0);
    }

    public static boolean isChina(Context context) { return "CN".equals(getCountryCode(context)); }
    public static boolean isAsiaRegion(Context context) { return ASIA.contains(getCountryCode(context)); }
    public static boolean isExtraPenRegion(Context context) { return EXTRA_PEN.contains(getCountryCode(context)); }
    /** Twitter can be followed where it is not blocked. */
    public static boolean isTwitterAvailable(Context context) { return !isChina(context); }
    /** The remote switch that turns the ads off; on (ads shown) until the config stores it. */
    public static boolean isAdDisabled(Context context) { return AppPrefs.getBoolean(context, "ad_disabled", false); }
    public static boolean isRestricted(Context context) { return isAdDisabled(context); }

    private static long totalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return 0;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** The effects need 2 GB of memory. */
    public static boolean isSupported(Context context) { return totalMemory(context) >= 2L * 1024 * 1024 * 1024; }
    public static boolean isBodyShapeSupported(Context context) { return isSupported(context); }
    public static boolean isLaunchVideoSupported(Context context) { return isSupported(context); }
}
