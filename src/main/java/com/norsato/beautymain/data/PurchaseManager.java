package com.norsato.beautymain.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.action.PreferUtils;
import com.meitu.library.application.BaseApplication;
import com.norsato.billing.BillingManager;

import app.common.prefs.DeviceCheck;
import app.common.prefs.VipUtils;

/**
 * The editor's paid modules: a trial (a watched reward video) grants one use of a module, kept
 * under the module's key until that use is made; whether a trial can be offered at all; and
 * whether the user ever bought anything. A purchase itself is checked by the callers (VIP, the
 * module's purchase record).
 */
public class PurchaseManager {
    private static final String PREFS = "beauty_purchase_manager";
    private static final PurchaseManager INSTANCE = new PurchaseManager();

    public static PurchaseManager getInstance() {
        return INSTANCE;
    }

    /** Whether a trial has granted the module one use. */
    public boolean isUnlocked(String key) {
        return prefs().getBoolean(key, false);
    }

    /** Grants (a trial ended well) or uses up (the module applied) the module's one use. */
    public void setUnlocked(String key, boolean unlocked) {
        prefs().edit().putBoolean(key, unlocked).apply();
    }

    /** Whether a trial can be offered: the reward video is on. */
    public boolean hasTrialChance() {
        return VipUtils.isAdAvailable(BaseApplication.getApplication());
    }

    public boolean canTry() {
        return hasTrialChance();
    }

    /** The store can sell here. */
    public boolean isAvailable() {
        return DeviceCheck.isSupported();
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isTrialAvailable() {
        return hasTrialChance();
    }

    public boolean isUnlocked(int editType) {
        return isUnlocked(String.valueOf(editType));
    }

    /** A one-use purchase of the module, as billing recorded it; the module clears it once used. */
    public boolean isPurchased(String key) {
        return prefs().getBoolean("purchased_" + key, false);
    }

    public void setPurchased(String key, boolean purchased) {
        prefs().edit().putBoolean("purchased_" + key, purchased).apply();
    }

    /** A trial of the module that was granted (by a watched reward ad); the module clears it once used. */
    public boolean isTrialGranted(String key) {
        return prefs().getBoolean("trial_" + key, false);
    }

    public void setTrialGranted(String key, boolean granted) {
        prefs().edit().putBoolean("trial_" + key, granted).apply();
    }

    public boolean isTrialUnlocked(String key) {
        return isTrialGranted(key);
    }

    public void setTrialUnlocked(String key, boolean unlocked) {
        setTrialGranted(key, unlocked);
    }

    /** The store lists a subscription of this user. */
    public boolean hasPurchased() {
        return !BillingManager.getInstance().getOwnedSubscriptions().isEmpty();
    }

    /** Connects to the store ahead of a purchase. */
    public void prepare() {
        BillingManager.getInstance().initialize(BaseApplication.getApplication());
    }

    /**
     * Asks the store for the user's subscriptions and records the answer where the premium checks
     * read it (a subscription found: premium; none: not).
     */
    public void queryPurchases() {
        BillingManager billing = BillingManager.getInstance();
        billing.startConnection(() -> PreferUtils.setPurChaseApp(BaseApplication.getApplication(),
                !billing.getOwnedSubscriptions().isEmpty()));
    }

    public void refreshPurchases() {
        queryPurchases();
    }
}
