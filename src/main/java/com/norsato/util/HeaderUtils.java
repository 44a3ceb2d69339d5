package com.norsato.util;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/** The headers that the app's web pages are loaded with: the app, its version and the language. */
public class HeaderUtils {

    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("app-package", context.getPackageName());
        try {
            headers.put("app-version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
        headers.put("app-language", LanguageUtils.getLanguage(context));
        return headers;
    }
}
