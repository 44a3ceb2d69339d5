package com.meitu.webview.utils;

import com.google.gson.Gson;

/**
 * Stand-in for Meitu's web-view Gson holder (proprietary, not available): one shared Gson.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
