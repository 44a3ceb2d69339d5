package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.content.Context;

import app.common.prefs.AppPrefs;
import app.common.prefs.VipUtils;

/** Applies the splash switch to the launch ad: no launch ad while the splash is off, or for a VIP. */
public class StartupAdConfig {

    public static void apply(Context context, boolean splashEnabled) {
        AppPrefs.putBoolean(context, "launch_ad_enabled", splashEnabled && !VipUtils.isVip());
    }
}
