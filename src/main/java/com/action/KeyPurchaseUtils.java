package com.action;

/**
 * The store's product ids of the three subscriptions, and the store's licence key.
 *
 * The licence key is the store's public key of the app, which this source does not hold: it stays
 * empty, so no purchase can be verified against it.
 */
public class KeyPurchaseUtils {

    private static final String SUBSCRIPTION = "com.drarerix.beauty.camera.plus.makeup.photo.editor.subscribtion.";

    public static String getLicenseKey() {
        return "";
    }

    public static String getIdSubMonth() {
        return SUBSCRIPTION + "1month";
    }

    public static String getIdSubYear() {
        return SUBSCRIPTION + "1year";
    }

    public static String getIdTrialFree() {
        return SUBSCRIPTION + "1year.trial";
    }
}
