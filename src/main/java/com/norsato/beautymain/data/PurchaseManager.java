package com.norsato.beautymain.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.meitu.library.application.BaseApplication;

import app.common.prefs.DeviceCheck;
import app.common.prefs.VipUtils;

/**
 * The editor's unlocks of paid modules for one use (granted by a purchase or a watched reward ad,
 * kept until the module uses them), and whether the store or a trial can be offered.
 */
public class PurchaseManager {
    private static final String PREFS = "beauty_purchase";
    private static PurchaseManager instance;

    public static synchronized PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isUnlocked(String key) {
        return prefs().getBoolean(key, false);
    }

    public void setUnlocked(String key, boolean unlocked) {
        prefs().edit().putBoolean(key, unlocked).apply();
    }

    /** The store can sell here. */
    public boolean isAvailable() {
        return DeviceCheck.isSupported();
    }

    /** A trial (a reward ad) can be offered. */
    public boolean canTry() {
        return VipUtils.isAdAvailable(BaseApplication.getApplication());
    }

    public boolean hasTrialChance() {
        return canTry();
    }
}
