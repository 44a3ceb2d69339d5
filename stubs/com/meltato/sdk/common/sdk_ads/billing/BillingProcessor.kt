// Stands for the in-app billing library that the ads layer carries in its own billing package (an anjlab-style
// BillingProcessor over Google Play Billing). No store is reached: billing starts with nothing owned, so every
// product and subscription answers "not purchased"; only a test's own call to purchaseForTest adds a purchase.
package com.meltato.sdk.common.sdk_ads.billing

import android.content.Context
import java.util.Date

class PurchaseData(
    val orderId: String?,
    val purchaseToken: String?,
    val purchaseTime: Date?,
)

class PurchaseInfo(
    val purchaseData: PurchaseData?,
    val signature: String?,
)

class SkuDetails(
    val priceLong: Long,
    val currency: String,
)

/** The owned products and subscriptions as last read from the store. */
class BillingCache {
    internal val products = HashMap<String, PurchaseInfo>()
    internal val subscriptions = HashMap<String, PurchaseInfo>()
}

class BillingProcessor(context: Context, licenseKey: String?, private val handler: IBillingHandler?) {
    interface IBillingHandler {
        fun onProductPurchased(productId: String, details: PurchaseInfo?)
        fun onPurchaseHistoryRestored()
        fun onBillingError(errorCode: Int, error: Throwable?)
        fun onBillingInitialized()
    }

    interface IPurchasesResponseListener {
        fun onPurchasesSuccess()
        fun onPurchasesError()
    }

    interface ISkuDetailsResponseListener {
        fun onSkuDetailsResponse(products: List<SkuDetails>?)
        fun onSkuDetailsError(error: String?)
    }

    val cachedProducts = BillingCache()

    // The connection to the store opens at once; nothing is owned.
    fun initialize() {
        handler?.onBillingInitialized()
    }

    fun isPurchased(productId: String): Boolean = cachedProducts.products.containsKey(productId)

    fun isSubscribed(productId: String): Boolean = cachedProducts.subscriptions.containsKey(productId)

    fun getPurchaseInfo(productId: String, cache: BillingCache?): PurchaseInfo? = cache?.products?.get(productId)

    fun getSubscriptionPurchaseInfo(productId: String): PurchaseInfo? = cachedProducts.subscriptions[productId]

    fun getSkuDetails(listener: ISkuDetailsResponseListener, productId: String) {
        listener.onSkuDetailsError("Product $productId is not available")
    }

    fun loadOwnedPurchasesFromGoogleAsync(listener: IPurchasesResponseListener) {
        listener.onPurchasesSuccess()
    }

    fun release() {
    }

    /** A test's own purchase: the product (or subscription) becomes owned and the handler hears of it. */
    fun purchaseForTest(productId: String, subscription: Boolean, orderId: String) {
        val info = PurchaseInfo(PurchaseData(orderId, "token-$orderId", Date()), "")
        if (subscription) cachedProducts.subscriptions[productId] = info else cachedProducts.products[productId] = info
        handler?.onProductPurchased(productId, info)
    }
}
