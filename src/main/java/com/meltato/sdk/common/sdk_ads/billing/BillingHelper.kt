/*
 * Decides whether the user has paid to remove ads, and stores the answer as flags in shared
 * preferences. One lazily created instance owns one BillingProcessor, which initBilling opens with
 * a BillingInitHandler. That handler calls checkIAP when the store connection is ready, and again
 * after owned purchases reload. checkIAP combines a fixed one-time product, subscription and
 * one-time ids from remote config, and orders matched in the user billing list into
 * KEY_APP_REMOVE_ADS and KEY_APP_PURCHASE. releaseBillingInstance must run before initBilling can
 * open a new connection.
 */
package com.meltato.sdk.common.sdk_ads.billing

import android.app.Application
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingHelper private constructor() {

    /**
     * Null until initBilling runs and again after releaseBillingInstance; while it is null, every
     * query here falls back to not purchased.
     */
    var mBillingProcess: BillingProcessor? = null

    /**
     * Handlers that get billing events forwarded from checkIAP and BillingInitHandler; callers add
     * and remove them directly.
     */
    val mListener: ArrayList<BillingProcessor.IBillingHandler> = ArrayList()

    /**
     * The remove-ads check runs at once on the calling thread and the config-driven checks run
     * later in a coroutine, so KEY_APP_REMOVE_ADS is written before KEY_APP_PURCHASE.
     */
    internal fun checkIAP(onBillingSuccess: () -> Unit) {
        val isPurchasedRemoveAds = mBillingProcess?.isPurchased("android.test.purchased1") ?: false
        BaseAdsPreferences.getInstance().putBoolean("KEY_APP_REMOVE_ADS", isPurchasedRemoveAds)

        GlobalScope.launch(Dispatchers.Main) {
            var isSubscribedAds = false
            var isPurScribedAds = false

            withContext(Dispatchers.Default) {
                // Four fixed ids, extended by the ids in the other_sub_id config. A value of
                // ["a","b"] gives six ids, tried in order until one is subscribed; a missing or
                // non-list value leaves only the fixed ids.
                val subscriptionIds = mutableListOf("android.test.purchased1","android.test.purchased1","android.test.purchased1","android.test.purchased1")
                try {
                    val otherSubIdJson = ConfigAds.getInstance().mOtherConfig["other_sub_id"]?.toString() ?: ""
                    // Malformed JSON throws here and lands in the empty catch, which leaves
                    // isSubscribedAds false.
                    val subIds = Gson().fromJson(otherSubIdJson, MutableList::class.java)
                    (subIds as? List<String>)?.let {
                        val tempList = mutableListOf<String>()
                        tempList.addAll(subscriptionIds)
                        tempList.addAll(it)
                        subscriptionIds.clear()
                        subscriptionIds.addAll(tempList)
                    }
                    val purchaseSubIdState = subscriptionIds.firstOrNull { mBillingProcess?.isSubscribed(it) ?: false }
                    isSubscribedAds = purchaseSubIdState != null
                } catch (_: Throwable) {

                }


            }
            withContext(Dispatchers.Default) {
                // Unlike the subscription list, this one starts empty, so only ids from
                // other_pur_id are checked; without that config isPurScribedAds stays false.
                val purchaseIds = mutableListOf<String>()
                try {
                    val otherSubIdJson = ConfigAds.getInstance().mOtherConfig["other_pur_id"]?.toString() ?: ""
                    val subIds = Gson().fromJson(otherSubIdJson, MutableList::class.java)
                    (subIds as? List<String>)?.let {
                        val tempList = mutableListOf<String>()
                        tempList.addAll(purchaseIds)
                        tempList.addAll(it)
                        purchaseIds.clear()
                        purchaseIds.addAll(tempList)
                    }
                    val purchaseIdState = purchaseIds.firstOrNull { mBillingProcess?.isPurchased(it) ?: false }
                    isPurScribedAds = purchaseIdState != null
                }catch (_: Throwable) {

                }

            }
            // Either source is enough: a subscription found in the first block or a one-time
            // purchase found in the second marks the app as purchased.
            val isPurchase = isSubscribedAds || isPurScribedAds
            BaseAdsPreferences.getInstance().putBoolean("KEY_APP_PURCHASE", isPurchase)

            // Listeners hear of initialization only after both flags are stored, so they can read
            // them from preferences.
            for (listener in mListener) {
                listener.onBillingInitialized()
            }
            val purchaseRemoveAdsId = listOf("android.test.purchased1")
            val purchaseIdList = listOf("android.test.purchased1")
            val subIdList = listOf("android.test.purchased1","android.test.purchased1","android.test.purchased1")
            val configAds = ConfigAds.getInstance()
            // Matches the user's billing records against the order ids the processor holds. The
            // first match sets one flag to true and ends the whole scan; without a match the flags
            // keep the values set above.
            configAds.getListUserBilling {
                for (billingItem in it) {
                    try {
                        // A date that fails to parse throws here, so the catch skips that record
                        // just as it would a future date.
                        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                        val date: Date? = sdf.parse(billingItem.endDate)
                        // Only a known order id can match: an entry without one (Gson leaves it null) is no
                        // purchase of this user.
                        // only entries with a parsed end date that is not in the future are matched
                        if (date?.after(Date()) != false) {
                            continue
                        }
                        // A match on this id is looked up as a subscription but sets
                        // KEY_APP_REMOVE_ADS rather than KEY_APP_PURCHASE.
                        for (id in purchaseRemoveAdsId) {
                            val sub =
                                mBillingProcess?.getSubscriptionPurchaseInfo(id)?.purchaseData
                                    ?.orderId
                            if (sub != null && sub == billingItem.orderId) {
                                BaseAdsPreferences.getInstance().putBoolean("KEY_APP_REMOVE_ADS", true)
                                return@getListUserBilling
                            }
                        }
                        // One-time purchases are looked up with the processor's cached product
                        // list to reach their order id.
                        for (id in purchaseIdList) {
                            val purchase =
                                mBillingProcess?.getPurchaseInfo(id, mBillingProcess?.cachedProducts)?.purchaseData
                                    ?.orderId
                            if (purchase != null && purchase == billingItem.orderId) {
                                BaseAdsPreferences.getInstance().putBoolean("KEY_APP_PURCHASE", true)
                                return@getListUserBilling
                            }
                        }
                        for (id in subIdList) {
                            val sub =
                                mBillingProcess?.getSubscriptionPurchaseInfo(id)?.purchaseData
                                    ?.orderId
                            if (sub != null && sub == billingItem.orderId) {
                                BaseAdsPreferences.getInstance().putBoolean("KEY_APP_PURCHASE", true)

                                return@getListUserBilling
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            // The condition uses only the three flags computed above, not matches from the billing
            // list, so a user matched only there gets the preference flag but not this callback.
            if (isPurchasedRemoveAds || isSubscribedAds || isPurScribedAds) {
                onBillingSuccess.invoke()
            }
        }
    }

    // Opens the store connection; BillingInitHandler checks the purchases once it is up.
    fun initBilling(application: Application, onBillingUnavailable: ((Int) -> Unit)?, onBillingSuccess: () -> Unit) {
        // While a processor exists, a second call is ignored along with its callbacks.
        if (mBillingProcess != null) return
        mBillingProcess = BillingProcessor(application, null, BillingInitHandler(this, onBillingSuccess, onBillingUnavailable))
        mBillingProcess?.initialize()
    }

    fun releaseBillingInstance() {
        mBillingProcess?.release()
        // Clearing the field lets a later initBilling create a new processor.
        mBillingProcess = null
    }

    /**
     * Passes the first details returned, or null on error or an empty list; with no processor the
     * callback never runs.
     */
    fun getSkuDetail(productId: String, function: (SkuDetails?) -> Unit) {
        mBillingProcess?.let {
            it.getSkuDetails(object : BillingProcessor.ISkuDetailsResponseListener {
                override fun onSkuDetailsResponse(products: List<SkuDetails>?) {
                    function.invoke(products?.firstOrNull())
                }

                override fun onSkuDetailsError(error: String?) {
                    function.invoke(null)
                }

            }, productId)
        }
    }

    companion object {
        private var instance: BillingHelper? = null

        @Synchronized
        fun getInstance(): BillingHelper {
            // Synchronized, so concurrent first calls share one instance.
            return instance ?: run {
                instance = BillingHelper()
                return instance ?: throw IllegalStateException()
            }
        }
    }
}
