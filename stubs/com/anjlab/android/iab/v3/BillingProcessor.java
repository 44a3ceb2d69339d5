package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the anjlab in-app billing library's BillingProcessor (outside code). There is no
 * store behind it: nothing can be bought here, no listing has a price, and nothing is owned, so
 * the app stays unpaid.
 */
public class BillingProcessor {

    private static final String TAG = "BillingProcessor";
    private static final Set<String> ownedProducts = new HashSet<>();

    private final IBillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean released;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    /** The local store is ready at once; the handler hears so on the main thread. */
    public void initialize() {
        mainHandler.post(() -> {
            if (!released && handler != null) {
                handler.onBillingInitialized();
            }
        });
    }

    /** Reads the owned products (there are none). */
    public boolean loadOwnedPurchasesFromGoogle() {
        return !released;
    }

    public boolean isSubscribed(String productId) {
        synchronized (ownedProducts) {
            return ownedProducts.contains(productId);
        }
    }

    /** Whether the in-app product is owned. */
    public boolean isPurchased(String productId) {
        return isSubscribed(productId);
    }

    /** The owned products. */
    public java.util.List<String> listOwnedProducts() {
        synchronized (ownedProducts) {
            return new java.util.ArrayList<>(ownedProducts);
        }
    }

    /** No store listing is available: there are no details to give. */
    public SkuDetails getSubscriptionListingDetails(String productId) {
        return null;
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        return null;
    }

    /** Billing's error code for a purchase flow that could not start. */
    public static final int BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE = 101;

    /** No purchase flow can be started without a store: the handler hears of the error. */
    public boolean subscribe(Activity activity, String productId, String developerPayload) {
        Log.i(TAG, "subscribe " + productId + ": no store, nothing bought");
        if (handler != null) {
            handler.onBillingError(BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE, null);
        }
        return false;
    }

    /** The in-app purchase flow: no store, so it ends in the same error as a subscription. */
    public boolean purchase(Activity activity, String productId) {
        return subscribe(activity, productId, null);
    }

    /** No purchase flow was started, so no result is this processor's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public interface IBillingHandler {

        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
