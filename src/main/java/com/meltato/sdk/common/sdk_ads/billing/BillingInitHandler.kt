/*
 * Receives the billing processor's events for BillingHelper, turns them into preference flags and
 * success or failure callbacks, and forwards each event to the helper's listeners. Initialization
 * runs the purchase check twice: first on the data at hand, then after owned purchases reload from
 * Google Play. Each completed purchase is also reported to Adjust as a Play Store subscription.
 */
package com.meltato.sdk.common.sdk_ads.billing

import com.meltato.sdk.common.sdk_ads.logUCrashSDK

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences

class BillingInitHandler(
    private val helper: BillingHelper,
    private val onBillingSuccess: () -> Unit,
    private val onBillingFail: ((Int) -> Unit)?,
) : BillingProcessor.IBillingHandler {

    override fun onProductPurchased(productId: String, info: PurchaseInfo?) {
        // The remove-ads flag is recomputed for every purchase, whatever product was bought.
        val isRemoveAds = helper.mBillingProcess?.isPurchased("android.test.purchased1") ?: false
        BaseAdsPreferences.getInstance().putBoolean("KEY_APP_REMOVE_ADS", isRemoveAds)
        if (isRemoveAds) {
            onBillingSuccess.invoke()
        }
        // Only the fixed product id is checked as a one-time purchase; any other id is checked as
        // a subscription. If both flags are true, onBillingSuccess runs twice.
        val isPurchase: Boolean =
            if (productId == "android.test.purchased1")
                helper.mBillingProcess?.isPurchased("android.test.purchased1") ?: false
            else
                helper.mBillingProcess?.isSubscribed(productId) ?: false
        BaseAdsPreferences.getInstance().putBoolean("KEY_APP_PURCHASE", isPurchase)
        if (isPurchase) onBillingSuccess.invoke()
        for (listener in helper.mListener) {
            listener.onProductPurchased(productId, info)
        }
        try {
            // When details or purchase info are missing, the price falls back to 0 and the text
            // fields to empty strings.
            helper.getSkuDetail(productId) { skuDetails ->
                val adjustPlayStoreSubscription = AdjustPlayStoreSubscription(
                    skuDetails?.priceLong ?: 0, skuDetails?.currency ?: "", productId,
                    info?.purchaseData?.orderId ?: "", info?.signature ?: "",
                    info?.purchaseData?.purchaseToken ?: ""
                )
                adjustPlayStoreSubscription.setPurchaseTime(info?.purchaseData?.purchaseTime?.time ?: 0)
                Adjust.trackPlayStoreSubscription(adjustPlayStoreSubscription)
            }
        } catch (e: Exception) {

        }
    }

    override fun onPurchaseHistoryRestored() {
        for (listener in helper.mListener) {
            listener.onPurchaseHistoryRestored()
        }

    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        logUCrashSDK("BillingHelper:onBillingError RemoveAds,errorCode=$errorCode,error=${error?.stackTraceToString()}")
        // Callers get only the error code, while listeners get both the code and the throwable.
        onBillingFail?.invoke(errorCode)
        for (listener in helper.mListener) {
            listener.onBillingError(errorCode, error)
        }
    }

    override fun onBillingInitialized() {
        // The first check passes the caller's callback and the recheck passes an empty one, so
        // initialization fires onBillingSuccess only when the first check finds a purchase.
        helper.checkIAP(onBillingSuccess)
        helper.mBillingProcess?.loadOwnedPurchasesFromGoogleAsync(object : BillingProcessor.IPurchasesResponseListener {
            override fun onPurchasesSuccess() {
                helper.checkIAP {

                }
            }

            // A failed reload leaves the flags from the first check in place.
            override fun onPurchasesError() {
            }

        })
    }
}
