package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for the Adjust attribution SDK (outside code, not served here). Nothing is sent
 * anywhere: each tracked event is recorded locally, as a log line under the tag "Adjust".
 */
public class Adjust {

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event " + event.eventToken);
    }

    public static void onCreate(AdjustConfig config) {
        Log.i("Adjust", "start " + config.environment);
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i("Adjust", "ad revenue " + adRevenue.source + " " + adRevenue.revenue + " " + adRevenue.currency
                + " network=" + adRevenue.getAdRevenueNetwork() + " unit=" + adRevenue.getAdRevenueUnit()
                + " placement=" + adRevenue.getAdRevenuePlacement());
    }

    public static void trackPlayStoreSubscription(AdjustPlayStoreSubscription subscription) {
        Log.i("Adjust", "subscription " + subscription.sku + " " + subscription.price + " " + subscription.currency
                + " order=" + subscription.orderId + " time=" + subscription.purchaseTime);
    }
}
