package com.norsato.util;

import android.content.Context;
import java.util.Locale;

/** The language of the app. */
public class LanguageUtils {

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /** The language code: "zh-Hans" or "zh-Hant" for Chinese, else the two letters ("en", "ja", ...). */
    public static String getLanguage(Context context) {
        if (isChineseSimplified(context)) return "zh-Hans";
        if (isChineseTraditional(context)) return "zh-Hant";
        return locale(context).getLanguage();
    }

    public static boolean isChineseSimplified(Context context) {
        Locale locale = locale(context);
        return "zh".equals(locale.getLanguage()) && !isChineseTraditional(context);
    }

    public static boolean isChineseTraditional(Context context) {
        Locale locale = locale(context);
        String country = locale.getCountry();
        return "zh".equals(locale.getLanguage())
                && ("TW".equals(country) || "HK".equals(country) || "MO".equals(country) || "Hant".equals(locale.getScript()));
    }

    /** Languages with regional pens: Chinese, Japanese, Korean, Thai. */
    public static boolean isRegionalPenLanguage(Context context) {
        String language = locale(context).getLanguage();
        return "zh".equals(language) || "ja".equals(language) || "ko".equals(language) || "th".equals(language);
    }

    /** Languages with the extra pens: the regional ones and Vietnamese. */
    public static boolean isExtraPenLanguage(Context context) {
        return isRegionalPenLanguage(context) || "vi".equals(locale(context).getLanguage());
    }
}
