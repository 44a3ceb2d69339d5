package com.norsato.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.action.KeyPurchaseUtils;
import com.action.PreferUtils;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.meitu.library.application.BaseApplication;
import com.norsato.billing.api.BillingQuery;
import com.norsato.push.bean.UpdateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The app's one billing client (a singleton over the in-app billing library's processor). The
 * subscribe page, the sales bundle, the wrinkle tool and home call it under their own names; each
 * second name calls the first. Results go to the callback set with {@link #setBillingCallback} /
 * {@link #init} and, for single products, to the {@link PurchaseListener}.
 *
 * Purchase results ({@link BillingCallback#onPurchaseFinished}): 0 failed, 1 bought, 2 restored,
 * 3 cancelled. Restore results ({@link BillingCallback#onRestoreFinished}): 0 failed, 1 restored,
 * 4 nothing to restore. Inventory ({@link BillingCallback#onInventoryLoaded}): 1 with the store's
 * prices, 0 when the store gave none.
 */
public class BillingManager implements BillingProcessor.IBillingHandler {

    /** The store's answer codes as the listeners read them. */
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USER_CANCELED = 1;
    public static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    public static final int RESPONSE_ITEM_NOT_OWNED = 8;

    public interface BillingCallback {
        void onSetupFailed();

        void onInventoryLoaded(int loadSource, Map<String, String> prices);

        void onPurchaseFinished(int result, int resultCode);

        void onRestoreFinished(int resultCode);

        void onSkuDetailsLoaded(int resultCode, List<String> productIds);
    }

    /** Hears how a purchase of one product (or the query whether it is owned) ended. */
    public interface PurchaseListener {
        void onPurchaseSucceeded(String productId);

        void onPurchaseFailed(int responseCode);
    }

    /** Hears the owned products of a type, with the store's answer code. */
    public interface PurchaseHistoryResponseListener {
        void onPurchaseHistoryResponse(int responseCode, List<String> productIds);
    }

    private static BillingManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pendingWhenReady = new ArrayList<>();
    /** Every product that a caller asked about, so a restore knows what to look for. */
    private final Set<String> knownProducts = new LinkedHashSet<>();
    /** The products that were asked about as subscriptions ("subs"). */
    private final Set<String> subscriptions = new LinkedHashSet<>();
    private BillingProcessor processor;
    private boolean ready;
    private BillingCallback billingCallback;
    private PurchaseListener purchaseListener;
    private String purchasingProductId;

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void init(BillingCallback callback) {
        setBillingCallback(callback);
    }

    public void initialize(Context context) {
        if (processor == null) {
            processor = new BillingProcessor(context.getApplicationContext(), KeyPurchaseUtils.getLicenseKey(), this);
            processor.initialize();
        }
    }

    /** The callback hears the results from here on; the store is connected if it is not yet. */
    public void setBillingCallback(BillingCallback callback) {
        billingCallback = callback;
        initialize(BaseApplication.getApplication());
    }

    public void setPurchaseListener(PurchaseListener listener) {
        purchaseListener = listener;
    }

    /** Runs the action once the store is connected (at once if it is). */
    public void whenReady(Runnable action) {
        initialize(BaseApplication.getApplication());
        if (ready) {
            mainHandler.post(action);
        } else {
            pendingWhenReady.add(action);
        }
    }

    public void startConnection(Runnable action) {
        whenReady(action);
    }

    public BillingManager getBillingClient() {
        return this;
    }

    /** The store's prices of the products: 1 and the prices found, or 0 when it has none. */
    public void queryProducts(List<String> productIds, String type) {
        knownProducts.addAll(productIds);
        if ("subs".equals(type)) {
            subscriptions.addAll(productIds);
        }
        whenReady(() -> {
            Map<String, String> prices = new HashMap<>();
            for (String productId : productIds) {
                SkuDetails details = "subs".equals(type) ? processor.getSubscriptionListingDetails(productId)
                        : processor.getPurchaseListingDetails(productId);
                if (details != null) {
                    prices.put(productId, String.format(Locale.US, "%s %.2f", details.currency, details.priceValue));
                }
            }
            if (billingCallback != null) {
                billingCallback.onInventoryLoaded(prices.isEmpty() ? 0 : 1, prices);
                billingCallback.onSkuDetailsLoaded(prices.isEmpty() ? RESPONSE_ITEM_NOT_OWNED : RESPONSE_OK,
                        new ArrayList<>(prices.keySet()));
            }
        });
    }

    public void querySkuDetails(List<String> productIds, String type) {
        queryProducts(productIds, type);
    }

    /** Starts the store's purchase flow; the callback and the purchase listener hear how it ends. */
    public void purchase(Activity activity, String productId, int requestCode) {
        knownProducts.add(productId);
        purchasingProductId = productId;
        whenReady(() -> {
            if (subscriptions.contains(productId)) {
                processor.subscribe(activity, productId, null);
            } else {
                processor.purchase(activity, productId);
            }
        });
    }

    public void purchase(Activity activity, String productId, String oldProductId, String payload, int requestCode) {
        purchase(activity, productId, requestCode);
    }

    public void launchPurchase(Activity activity, String productId, int requestCode) {
        purchase(activity, productId, requestCode);
    }

    /** Whether the product is owned: the purchase listener hears it. */
    public void queryPurchase(String productId) {
        knownProducts.add(productId);
        whenReady(() -> {
            PurchaseListener listener = purchaseListener;
            if (listener == null) {
                return;
            }
            if (processor.loadOwnedPurchasesFromGoogle() && processor.isPurchased(productId)) {
                listener.onPurchaseSucceeded(productId);
            } else {
                listener.onPurchaseFailed(RESPONSE_ITEM_NOT_OWNED);
            }
        });
    }

    /** The owned products of the type ("inapp" or "subs"); a store that can't answer gives its code and none. */
    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) {
        whenReady(() -> {
            if (processor.loadOwnedPurchasesFromGoogle()) {
                listener.onPurchaseHistoryResponse(RESPONSE_OK, processor.listOwnedProducts());
            } else {
                listener.onPurchaseHistoryResponse(RESPONSE_BILLING_UNAVAILABLE, null);
            }
        });
    }

    /** The owned subscriptions, as the store last listed them. */
    public List<String> getOwnedSubscriptions() {
        List<String> owned = new ArrayList<>();
        if (ready && processor.loadOwnedPurchasesFromGoogle()) {
            for (String productId : processor.listOwnedProducts()) {
                if (processor.isSubscribed(productId)) {
                    owned.add(productId);
                }
            }
        }
        return owned;
    }

    /** Looks for the owned ones among the products asked about: each is reported as restored. */
    public void restore(Context context) {
        whenReady(() -> {
            if (!processor.loadOwnedPurchasesFromGoogle()) {
                if (billingCallback != null) {
                    billingCallback.onRestoreFinished(0);
                }
                return;
            }
            boolean restored = false;
            for (String productId : knownProducts) {
                if (processor.isPurchased(productId)) {
                    restored = true;
                    if (billingCallback != null) {
                        billingCallback.onPurchaseFinished(2, RESPONSE_OK);
                    }
                }
            }
            if (billingCallback != null) {
                billingCallback.onRestoreFinished(restored ? 1 : 4);
            }
        });
    }

    /** Sends the orders kept on the device to the app's server (there is none here: nothing is sent). */
    public void uploadOrders(Context context) {
        BillingQuery.queryGoods("uploadOrders", null);
    }

    /** Asks the app's server whether a newer version is out; the callback hears the answer. */
    public void requestUpdate(BillingQuery.QueryCallback<UpdateBean> callback) {
        BillingQuery.requestUpdate(callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return processor != null && processor.handleActivityResult(requestCode, resultCode, data);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return onActivityResult(requestCode, resultCode, data);
    }

    /** Disconnects from the store; the next call connects again. */
    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
        ready = false;
        pendingWhenReady.clear();
        billingCallback = null;
        purchaseListener = null;
    }

    @Override
    public void onBillingInitialized() {
        ready = true;
        List<Runnable> actions = new ArrayList<>(pendingWhenReady);
        pendingWhenReady.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        purchasingProductId = null;
        if (subscriptions.contains(productId)) {
            // The purchase record that the premium checks read (VipUtils).
            PreferUtils.setPurChaseApp(BaseApplication.getApplication(), true);
        }
        if (billingCallback != null) {
            billingCallback.onPurchaseFinished(1, RESPONSE_OK);
        }
        if (purchaseListener != null) {
            purchaseListener.onPurchaseSucceeded(productId);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        if (purchasingProductId == null) {
            if (billingCallback != null) {
                billingCallback.onSetupFailed();
            }
            return;
        }
        purchasingProductId = null;
        if (billingCallback != null) {
            billingCallback.onPurchaseFinished(errorCode == RESPONSE_USER_CANCELED ? 3 : 0, errorCode);
        }
        if (purchaseListener != null) {
            purchaseListener.onPurchaseFailed(errorCode);
        }
    }
}
