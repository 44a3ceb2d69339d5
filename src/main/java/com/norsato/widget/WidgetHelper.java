package com.norsato.widget;

import android.content.Context;
import app.common.prefs.AppPrefs;
import com.norsato.util.DeviceUtils;
import java.util.Arrays;
import java.util.List;

/** The region facts and the remote switches that decide which parts of the app show. */
public class WidgetHelper {

    private static final List<String> EUROPE = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR",
            "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "GB", "IS", "LI", "NO", "CH");

    /** In the EU or the EEA, where the GDPR consent applies. */
    public static boolean isInEurope(Context context) { return EUROPE.contains(DeviceUtils.getCountryCode(context)); }

    public static boolean isConsentRequested(Context context) { return AppPrefs.getBoolean(context, "gdpr_consent_requested", false); }
    public static boolean isConsentGranted(Context context) { return AppPrefs.getBoolean(context, "gdpr_consent_granted", false); }
    public static boolean isChinaRegion(Context context) { return DeviceUtils.isChina(context); }
    /** The launch ad's remote switch; on until the config stores it. */
    public static boolean isSplashEnabled(Context context) { return AppPrefs.getBoolean(context, "splash_enabled", true); }
    public static boolean isAiPortraitDisabled(Context context) { return AppPrefs.getBoolean(context, "ai_portrait_disabled", false); }
}
