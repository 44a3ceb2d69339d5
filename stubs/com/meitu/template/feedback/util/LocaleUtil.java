package com.meitu.template.feedback.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.meitu.library.application.BaseApplication;

import java.util.Locale;

/**
 * Stand-in for Meitu's locale and test-environment helper (proprietary, not available): the locale check
 * reads the default Locale; the two test switches (formal server environment: a/b(), pre-release purchase
 * environment: b(boolean)/c()) are kept in SharedPreferences; d and e tell whether this is a debuggable
 * build, where those switches are shown.
 */
public class LocaleUtil {
    private static final String PREFS = "test_environment";
    private static final String KEY_FORMAL = "formal_environment";
    private static final String KEY_PRE_IAP = "pre_iap_environment";

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isChinaLocale() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }

    public static void a(boolean formal) {
        prefs().edit().putBoolean(KEY_FORMAL, formal).apply();
    }

    public static boolean b() {
        return prefs().getBoolean(KEY_FORMAL, true);
    }

    public static void b(boolean preIap) {
        prefs().edit().putBoolean(KEY_PRE_IAP, preIap).apply();
    }

    public static boolean c() {
        return prefs().getBoolean(KEY_PRE_IAP, false);
    }

    public static boolean d() {
        int flags = BaseApplication.getApplication().getApplicationInfo().flags;
        return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean e() {
        return d();
    }
}
