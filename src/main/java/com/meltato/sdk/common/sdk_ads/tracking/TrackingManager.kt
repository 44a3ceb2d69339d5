/*
 * Sends ad and app analytics events to Firebase Analytics. Status and tracking methods run their
 * work on an executor, either one returned by CommonAdsExecutor's newSingleThreadExecutor or one
 * the caller passes, while the revenue methods log on the calling thread. logEventAds and
 * trackingAllAds build their bundles inline. trackingEvent, trackingFlowApp and the wrappers that
 * end in them go through TrackingAllAppRunnable, which adds device fields and replaces null values
 * with unknown. Exceptions inside the logging code are caught and printed or dropped, not
 * rethrown.
 */
package com.meltato.sdk.common.sdk_ads.tracking

import java.util.concurrent.Executor
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import android.content.Context
import android.os.Bundle
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.meltato.sdk.common.sdk_ads.utils.thread.CommonAdsExecutor
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics

object TrackingManager {
    /**
     * Báo cáo ads do user xem quảng cáo
     *
     * @param actionName      người dùng tương tác như thế nào với quảng cáo
     * @param statusResult    trạng thái tương tác của người dùng
     */
    fun logEventAds(
        context: Context?,
        actionName: ActionAdsName,
        statusResult: StatusAdsResult,
        type: String,
        screen: String
    ) {
        // The outer task only picks a branch and submits the real logging as a second task; if
        // getInstance() or newSingleThreadExecutor() returns null, the call does nothing. Only
        // LOADED and LOAD_FAIL produce an event; any other status, such as SHOWED or CLICKED,
        // falls through every branch and logs nothing.
        CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute {
            try {
                // REWARDED and FULL get the fixed action names _ads_reward and _force_ads. They
                // are checked before the generic branches below, which would otherwise log
                // actionName.value for them.
                if (actionName == ActionAdsName.REWARDED && statusResult == StatusAdsResult.LOADED) {
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute {
                        try {
                            // With a null context no analytics instance is created and the safe
                            // call skips logEvent, so the event is silently lost; unlike
                            // TrackingAllAppRunnable there is no fallback to MyAdsApp.context().
                            var mFirebaseAnalytics: FirebaseAnalytics? = null
                            val bundle = Bundle()
                            if (context != null) {
                                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                            }
                            bundle.putString(
                                "status_internet",
                                if (UtilsAds.isConnectionAvailable(context)) "_yes" else "_no"
                            )
                            bundle.putString(
                                "action_name",
                                "_ads_reward"
                            )
                            // The screen is prefixed with an underscore. For example, screen home
                            // with REWARDED and LOADED logs action_name=_ads_reward,
                            // status_Ad_position=_home and status_result=_succeed under
                            // TrackingEventName.AD_STATUS.value.
                            bundle.putString("status_Ad_position", "_$screen")
                            bundle.putString(
                                "status_result",
                                "_succeed"
                            )
                            mFirebaseAnalytics?.logEvent(
                                TrackingEventName.AD_STATUS.value,
                                bundle
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (actionName == ActionAdsName.REWARDED && statusResult == StatusAdsResult.LOAD_FAIL) {
                    // Same bundle as the loaded case except status_result=_fail.
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute {
                        try {
                            var mFirebaseAnalytics: FirebaseAnalytics? = null
                            val bundle = Bundle()
                            if (context != null) {
                                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                            }
                            bundle.putString(
                                "status_internet",
                                if (UtilsAds.isConnectionAvailable(context)) "_yes" else "_no"
                            )
                            bundle.putString("action_name", "_ads_reward")
                            bundle.putString("status_Ad_position", "_$screen")
                            bundle.putString(
                                "status_result",
                                "_fail"
                            )
                            mFirebaseAnalytics?.logEvent(
                                TrackingEventName.AD_STATUS.value,
                                bundle
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (actionName == ActionAdsName.FULL && statusResult == StatusAdsResult.LOADED) {
                    // Full-screen ads are reported under action_name=_force_ads, with _succeed
                    // here and _fail in the next branch.
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute {
                        try {
                            var mFirebaseAnalytics: FirebaseAnalytics? = null
                            val bundle = Bundle()
                            if (context != null) {
                                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                            }
                            bundle.putString(
                                "status_internet",
                                if (UtilsAds.isConnectionAvailable(context)) "_yes" else "_no"
                            )
                            bundle.putString("action_name", "_force_ads")
                            bundle.putString("status_Ad_position", "_$screen")
                            bundle.putString(
                                "status_result",
                                "_succeed"
                            )
                            mFirebaseAnalytics?.logEvent(
                                TrackingEventName.AD_STATUS.value,
                                bundle
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (actionName == ActionAdsName.FULL && statusResult == StatusAdsResult.LOAD_FAIL) {
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute {
                        try {
                            var mFirebaseAnalytics: FirebaseAnalytics? = null
                            val bundle = Bundle()
                            if (context != null) {
                                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                            }
                            bundle.putString(
                                "status_internet",
                                if (UtilsAds.isConnectionAvailable(context)) "_yes" else "_no"
                            )
                            bundle.putString("action_name", "_force_ads")
                            bundle.putString("status_Ad_position", "_$screen")
                            bundle.putString(
                                "status_result",
                                "_fail"
                            )
                            mFirebaseAnalytics?.logEvent(
                                TrackingEventName.AD_STATUS.value,
                                bundle
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (statusResult == StatusAdsResult.LOADED) {
                    // Any other action uses its own value as action_name. That value is read here
                    // on the outer task before the inner task is submitted, and status_result is
                    // _succeed.
                    val value = actionName.value
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute {
                        try {
                            var mFirebaseAnalytics: FirebaseAnalytics? = null
                            val bundle = Bundle()
                            if (context != null) {
                                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                            }
                            bundle.putString(
                                "status_internet",
                                if (UtilsAds.isConnectionAvailable(context)) "_yes" else "_no"
                            )
                            bundle.putString("action_name", value)
                            bundle.putString("status_Ad_position", "_$screen")
                            bundle.putString(
                                "status_result",
                                "_succeed"
                            )
                            mFirebaseAnalytics?.logEvent(
                                TrackingEventName.AD_STATUS.value,
                                bundle
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (statusResult == StatusAdsResult.LOAD_FAIL) {
                    // Load failures of other actions mirror the branch above with
                    // status_result=_fail.
                    val value = actionName.value
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute {
                        try {
                            var mFirebaseAnalytics: FirebaseAnalytics? = null
                            val bundle = Bundle()
                            if (context != null) {
                                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                            }
                            bundle.putString(
                                "status_internet",
                                if (UtilsAds.isConnectionAvailable(context)) "_yes" else "_no"
                            )
                            bundle.putString("action_name", value)
                            bundle.putString("status_Ad_position", "_$screen")
                            bundle.putString(
                                "status_result",
                                "_fail"
                            )
                            mFirebaseAnalytics?.logEvent(
                                TrackingEventName.AD_STATUS.value,
                                bundle
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches only failures from choosing a branch and submitting; each inner task has
                // its own catch, since its exceptions are thrown on the executor's thread.
                e.printStackTrace()
            }
        }
    }

    /**
     * Logs an ad_impression event synchronously on the calling thread, with currency fixed to USD
     * and valueChange as value. A null context means no analytics instance and no event, and any
     * exception is dropped without a trace.
     */
    fun measureAdRevenue(
        context: Context?,
        platform: String,
        adUnitId: String,
        format: String,
        source: String,
        valueChange : Double
    ) {
        try {
            val firebaseAnalytics =
                context?.let { FirebaseAnalytics.getInstance(it) }
            val genericParams = Bundle()
            genericParams.putString("ad_platform", platform)
            genericParams.putString("ad_unit_name", adUnitId)
            genericParams.putString("ad_format", format)
            genericParams.putString("ad_source", source)
            genericParams.putDouble("value", valueChange)
            genericParams.putString("currency", "USD")
            // Log an additional event for measuring ad revenue
            firebaseAnalytics?.logEvent("ad_impression", genericParams)
        } catch (e: Exception) {

        }
    }

    /**
     * Logs paid_ad_custom on the calling thread, falling back to MyAdsApp.context() when context
     * is null. The enums contribute their value strings, and a null currency is put into the
     * bundle as given.
     */
    fun trackingCustomPaidAd(
        context: Context?,
        platform: AdsPlatformName,
        value : Double,
        currency : String?,
        adUnitId: String,
        source: String,
        format: AdsPlatformFormatName
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context ?: MyAdsApp.context())
            val genericParams = Bundle()
            genericParams.putString("ad_platform", platform.value)
            genericParams.putString("currency", currency)
            genericParams.putDouble("value", value)
            genericParams.putString("ad_unit_name", adUnitId)
            genericParams.putString("ad_source", source)
            genericParams.putString("ad_format", format.value)
            firebaseAnalytics.logEvent("paid_ad_custom", genericParams)
        } catch (e: Exception) { }
    }

    /**
     * Shared sink for the paid_ad_impression events used by trackingRevAdsMob and
     * trackingRevAdsMax. It runs synchronously, uses MyAdsApp.context() for a null context and
     * swallows any exception.
     */
    fun trackingRevAds(
        context: Context?,
        value : Double,
        currency : String,
        precision : String,
        adUnitId: String,
        network : String
    ) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context ?: MyAdsApp.context())
            val genericParams = Bundle()
            genericParams.putDouble("value", value)
            genericParams.putString("currency", currency)
            genericParams.putString("precision", precision)
            genericParams.putString("adunitid", adUnitId)
            genericParams.putString("network", network)
            firebaseAnalytics.logEvent("paid_ad_impression", genericParams)
        } catch (e: Exception) { }
    }

    /**
     * A null adValue logs nothing. AdMob reports revenue in micros, so dividing by 1e6 gives the
     * currency amount; for example valueMicros 1_500_000 becomes 1.5. The integer precision type
     * is logged as its decimal string, and a null network as unknown.
     */
    fun trackingRevAdsMob(context: Context?, adUnitId: String, network : String?, adValue: AdValue?) {
        if (adValue != null) {
            try {
                trackingRevAds(context, (adValue.valueMicros.toDouble() / 1e6), adValue.currencyCode,
                    adValue.precisionType.toString(), adUnitId, network ?: "unknown")
            } catch (e: Exception) { }
        }
     }

    /**
     * Forwards a revenue amount to trackingRevAds with the currency fixed to USD, on the calling
     * thread.
     */
    fun trackingRevAdsMax(context: Context?, adUnitId: String, revenue : Double, network : String, format : String) {
        try {
            trackingRevAds(context, revenue, "USD", network, adUnitId, format)
        } catch (e: Exception) { }
    }

    /**
     * Builds an AD_TRACK event on a CommonAdsExecutor task. Unlike logEventAds it records
     * statusResult.value directly rather than mapping it to _succeed or _fail, and it adds from,
     * action_ads and ads_name. A null context means nothing is logged, and a null instance or
     * executor means the call does nothing.
     */
    fun trackingAllAds(context: Context?, actionName: ActionAdsName, statusResult: StatusAdsResult, screen: String, actionWithAds : ActionWithAds, type : String?) {
        CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute {
            try {
                var mFirebaseAnalytics: FirebaseAnalytics? = null
                val bundle = Bundle()
                if (context != null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                }
                bundle.putString(
                    "status_internet",
                    if (UtilsAds.isConnectionAvailable(context)) "_yes" else "_no"
                )
                bundle.putString("action_name", actionName.value)
                bundle.putString("status_Ad_position", "_$screen")
                bundle.putString(
                    "status_result",
                    statusResult.value
                )
                // mKeyFromScreen is read when the task runs, not when trackingAllAds is called, so
                // any change made in between is what gets logged.
                bundle.putString("from", ConfigAds.getInstance().mKeyFromScreen)
                bundle.putString("action_ads", actionWithAds.value)
                // A null type is recorded as unknown.
                bundle.putString("ads_name", type ?: "unknown")
                mFirebaseAnalytics?.logEvent(
                    TrackingEventName.AD_TRACK.value, bundle
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * getInstance() is asserted non-null, so with no instance this throws on the calling thread,
     * whereas trackingEvent would skip silently. The event goes out as FLOW_TRACKING through
     * TrackingAllAppRunnable.
     */
    fun trackingFlowApp(context: Context, vararg pairs:  Pair<String, String?>  ){
        CommonAdsExecutor.getInstance()!!.newSingleThreadExecutor()?.execute(
            TrackingAllAppRunnable(context, pairs, TrackingEventName.FLOW_TRACKING)
        )
    }

    /**
     * Generic entry point: the vararg pairs arrive as an array and are handed to
     * TrackingAllAppRunnable, which adds the device fields. Nothing is sent when getInstance() or
     * newSingleThreadExecutor() returns null.
     */
    fun trackingEvent(context: Context?, name: TrackingEventName, vararg pairs: Pair<String, String?>) {
        CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute(
            TrackingAllAppRunnable(context, pairs, name)
        )
    }

    // One ad_status event: which ad, what happened, from which network and screen.
    fun logActionStatus(context: Context?, actionName: ActionAdsName, statusResult: StatusAdsResult, type: String, screen: String) {
        // Going through trackingEvent means the bundle also carries device model, version and
        // connectivity, and screen home becomes status_Ad_position=_home.
        trackingEvent(
            context, TrackingEventName.AD_STATUS,
            "action_name" to actionName.value, "status_result" to statusResult.value,
            "ads_name" to type, "status_Ad_position" to "_$screen"
        )
    }

    fun pushActionAdsEvent(context: Context?, adsName: AdsName, actionName: ActionAdsName, statusResult: StatusAdsResult, screen: String) {
        // Only reorders arguments, passing the ads name's value as the type.
        logActionStatus(context, actionName, statusResult, adsName.value, screen)
    }

    fun logImpAndClickAds(context: Context?, actionName: ActionAdsName, statusResult: StatusAdsResult, screen: String, actionWithAds: ActionWithAds, type: String) {
        // This method and trackingEventActionAds below only reorder arguments for trackingAllAds.
        // Here type is non-null, so ads_name never falls back to unknown.
        trackingAllAds(context, actionName, statusResult, screen, actionWithAds, type)
    }

    fun trackingEventActionAds(context: Context?, actionName: ActionAdsName, screen: String, statusResult: StatusAdsResult, actionWithAds: ActionWithAds, typeAds: String) {
        trackingAllAds(context, actionName, statusResult, screen, actionWithAds, typeAds)
    }

    fun reportAdsAction(actionName: ActionAdsName, actionStatus: StatusAdsResult, context: Context?, screenName: String, executor: Executor) {
        // The caller's executor runs logActionStatus, which submits again to a CommonAdsExecutor
        // executor, so the event is built two tasks later; ads_name is always unknown here.
        executor.execute { logActionStatus(context, actionName, actionStatus, "unknown", screenName) }
    }

    fun trackActionAds(context: Context?, actionName: ActionAdsName, statusResult: StatusAdsResult, type: String, screen: String, executor: Executor) {
        // Same two-hop path as reportAdsAction, but with the caller's ads type.
        executor.execute { logActionStatus(context, actionName, statusResult, type, screen) }
    }

    /**
     * Like trackActionAds, but reads every field from the TrackingParam.TypeParam and adds
     * error_code and error_message. A null error value is logged as unknown by
     * TrackingAllAppRunnable.
     */
    fun trackAdsEvent(context: Context?, param: TrackingParam.TypeParam, executor: Executor) {
        executor.execute {
            trackingEvent(
                context, TrackingEventName.AD_STATUS,
                "action_name" to param.actionName.value, "status_result" to param.statusResult.value,
                "ads_name" to param.type, "status_Ad_position" to "_${param.screen}",
                "error_code" to param.errorCode, "error_message" to param.errorMessage
            )
        }
    }
}
