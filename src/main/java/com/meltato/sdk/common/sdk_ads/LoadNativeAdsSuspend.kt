/*
 * Loads one native ad for a screen into a container, choosing the ad network from the screen's
 * enabled native entry in the ConfigAds repository. One loader per network is built up front,
 * tagged with the screen, and the AdMob, Ad Manager and Fan loaders are handed to the listeners
 * and to loadBackupNativeAds so a failed load can fall through to another network. callbackFail
 * runs when a precondition fails or an exception is thrown, and is also passed to the listeners
 * and backup chain. callbackLoadSuccess is forwarded the same way, and the MAX branch invokes it
 * directly once an ad has loaded.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAdsModManager
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeFan
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeMAX
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * screen keys both the configuration lookup and the loaders, while trackingScreen is only passed
 * on to tracking and listeners, so the two may differ.
 */
suspend fun ConfigAds.loadNativeAdsAction(
    screen: String,
    context: Activity?,
    viewGroup: ViewGroup?,
    callbackFail: () -> Unit,
    trackingScreen: String,
    layoutType: AdsLayoutType,
    callbackLoadSuccess: (() -> Unit)?,
) {
    // Every step, including the repository lookup and loader setup, sits inside this try, so any
    // Exception ends in callbackFail rather than reaching the caller.
    try {
        // All loaders are created before the network is known, because the listeners and the
        // backup chain need the sibling loaders to retry with another network.
        val nativeAdMob =
            NativeAM().apply { this.screen = screen }
        val nativeAdManager = NativeAdsModManager().apply { this.screen = screen }
        val nativeFan = NativeFan().apply { this.screen = screen }
        val nativeMax = NativeMAX().apply { this.screen = screen }


        // Launched before any precondition check, so loadNativeAdsBlock runs on every call, even
        // one that ends in callbackFail just below; being posted, it may run after that callback.
        GlobalScope.launch(Dispatchers.Main) {
            loadNativeAdsBlock(viewGroup)
        }
        // Takes the first entry that is both native and enabled. For entries [banner enabled,
        // native disabled, native enabled with AD_FAN], the third is chosen and routed to the Fan
        // branch; a null repository or DTO yields null and so a failure.
        val detailNativeAds = mRepository?.getBannerDto(screen)?.adsDetails?.firstOrNull {
            it.adsType == AdsType.NATIVE_AD.value && it.enableAds
        }

        // context is tested first, so the connection check never sees null; either the remove-ads
        // or the purchase flag being true also ends in callbackFail.
        if (context == null || !UtilsAds.isConnectionAvailable(context)
            || BaseAdsPreferences.instance.getBoolean("KEY_APP_REMOVE_ADS")
            || BaseAdsPreferences.instance.getBoolean("KEY_APP_PURCHASE")
            || detailNativeAds == null
        ) {
            callbackFail()
            return
        }
        // Nothing is loaded and no failure is reported without a container
        if (viewGroup == null) return

        // Dispatches on the entry's network name string; a name matching none of the four known
        // values goes to the backup chain.
        when (detailNativeAds.adsName) {
            AdsName.AD_MOB.value -> {
                val actionAdsName = ActionAdsName.NATIVE
                val adsName = AdsName.AD_MOB.value

                // Only this branch records a START_LOAD event here; the other branches log nothing
                // before loading in this function.
                TrackingManager.trackingEventActionAds(
                    context = context,
                    actionName = actionAdsName,
                    screen = trackingScreen,
                    statusResult = StatusAdsResult.START_LOAD,
                    actionWithAds = ActionWithAds.LOAD_ADS,
                    typeAds = adsName,
                )
                nativeAdMob.initAdMob(
                    context,
                    viewGroup,
                    detailNativeAds.idAds,
                    layoutType,
                    NativeAdMobListener(
                        trackingScreen = trackingScreen,
                        configAds = this,
                        context = context,
                        viewGroup = viewGroup,
                        layoutType = layoutType,
                        nativeMobModule = nativeAdMob,
                        nativeAdsManager = nativeAdManager,
                        nativeFan = nativeFan,
                        callback = callbackFail,
                        callbackLoadSuccess = callbackLoadSuccess,
                        name = actionAdsName,
                        typeAds = adsName,
                    )
                )
            }

            AdsName.AD_MANAGER.value -> {
                val actionAdsName = ActionAdsName.NATIVE
                val adsName = AdsName.AD_MANAGER.value
                nativeAdManager.initAdManager(
                    context,
                    viewGroup,
                    detailNativeAds.idAds,
                    layoutType,
                    NativeAdManagerListener(
                        trackingScreen = trackingScreen,
                        configAds = this,
                        context = context,
                        viewGroup = viewGroup,
                        layoutType = layoutType,
                        nativeAdMobMod = nativeAdMob,
                        nativeAdManagerMod = nativeAdManager,
                        nativeFan = nativeFan,
                        callback = callbackFail,
                        callbackLoadSuccess = callbackLoadSuccess,
                        name = actionAdsName,
                        typeAds = adsName,
                    )
                )
            }

            AdsName.AD_FAN.value -> {
                val actionAdsName = ActionAdsName.NATIVE
                val adsName = AdsName.AD_FAN.value
                // The Fan loader takes the container before the activity, and layoutType is passed
                // by name after the listener.
                nativeFan.loadNativeFanFragment(
                    viewGroup, context, detailNativeAds.idAds,
                    NativeFanListener(
                        trackingScreen = trackingScreen,
                        configAds = this,
                        context = context,
                        viewGroup = viewGroup,
                        layoutType = layoutType,
                        nativeAdMobMod = nativeAdMob,
                        nativeAdManagerMod = nativeAdManager,
                        nativeFan = nativeFan,
                        callback = callbackFail,
                        callbackLoadSuccess = callbackLoadSuccess,
                        name = actionAdsName,
                        typeAds = adsName,
                    ), layoutType = layoutType
                )
            }

            AdsName.AD_MAX.value -> {
                val actionAdsName = ActionAdsName.NATIVE
                val adsName = AdsName.AD_MAX.value
                // MAX uses an inline listener instead of a dedicated listener class, and nativeMax
                // itself is never passed to the backup chain.
                nativeMax.initAds(
                    context,
                    viewGroup,
                    detailNativeAds.idAds,
                    object : AdsEventListener(trackingScreen, actionAdsName, adsName) {
                        override fun onAdFailedToLoad(
                            adsId: String,
                            adsType: String,
                            parentView: ViewGroup?,
                            errorCode: LoadAdError?
                        ) {
                            // The base handler runs before the fallback, so whatever
                            // AdsEventListener does on failure happens first.
                            super.onAdFailedToLoad(
                                adsId,
                                adsType,
                                parentView,
                                errorCode
                            )
                            // Falls back through the AdMob, Ad Manager and Fan loaders built
                            // above; callbackFail reaches the caller only through this chain.
                            loadBackupNativeAds(
                                context = context,
                                viewGroup = viewGroup,
                                layoutType = layoutType,
                                nativeMobModule = nativeAdMob,
                                nativeAdsManager = nativeAdManager,
                                trackingScreen = trackingScreen,
                                nativeFan = nativeFan,
                                callback = {
                                    callbackFail()
                                },
                                callbackLoadSuccess = callbackLoadSuccess,
                            )
                        }

                        override fun onAdLoaded(
                            adsId: String,
                            adsType: String,
                            parentView: ViewGroup?
                        ) {
                            super.onAdLoaded(adsId, adsType, parentView)
                            // Invoked only after the base onAdLoaded handling has finished.
                            callbackLoadSuccess?.invoke()
                        }
                    })
            }

            else -> {
                // An unrecognized network name is not treated as a failure; the backup chain still
                // gets a chance to fill the container.
                loadBackupNativeAds(
                    context = context,
                    viewGroup = viewGroup,
                    layoutType = layoutType,
                    nativeMobModule = nativeAdMob,
                    nativeAdsManager = nativeAdManager,
                    trackingScreen = trackingScreen,
                    nativeFan = nativeFan,
                    callback = {
                        callbackFail()
                    },
                    callbackLoadSuccess = callbackLoadSuccess,
                )
            }
        }
    } catch (ex: Exception) {
        ex.message
        // The failure is reported the same way as a failed precondition, so the caller cannot tell
        // a thrown exception apart from a missing configuration.
        callbackFail()
    }
}
