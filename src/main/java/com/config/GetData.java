package com.config;

import android.app.Activity;

import com.meltato.sdk.common.sdk_ads.ConfigAds;

import app.common.prefs.VipUtils;

/**
 * The app's shared settings for its own ads and logs.
 */
public class GetData {

    /** The tag of the app's own log lines. */
    public static final String MY_TAG = "MY_TAG";

    /** Shows a full-screen ad for the screen through the ads layer; none to a subscriber, none when none is loaded. */
    public static void showFullAds(Activity activity, String screen) {
        if (!VipUtils.isVip()) {
            ConfigAds.instance.showFullAds(activity, screen, screen);
        }
    }
}
