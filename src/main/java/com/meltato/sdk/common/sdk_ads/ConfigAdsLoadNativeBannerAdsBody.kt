/*
 * Loads a native banner ad into a container for one screen, as a suspending extension on
 * ConfigAds. It posts a GroupRunnable for the container to the main looper and, for the normal
 * layout, styles the container. It then looks up the screen's enabled native banner entry and
 * checks connectivity and the remove-ads and purchase flags. When both allow it, the entry's
 * network name picks the AdMob, Ad Manager or FAN loader. Their failures, or an unrecognised name,
 * go to loadBackupNativeBannerAds with the same three loader instances, which are created anew on
 * each call. With no ad to show, or on any exception, the container is hidden and idLoadFail runs.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAdsManager
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerFan
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.google.android.gms.ads.LoadAdError
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

suspend fun ConfigAds.loadNativeBannerAdsAction(layoutType: AdsLayoutType, currentActivity: Activity, containerNative: ViewGroup?,
                                    screen: String, activityContext: Activity,
                                    idLoadFail: ((() -> Unit)?),
                                    trackingScreen: String,
                                    onLoadSuccess: (() -> Unit)? = null
) {
    try {
        val timeoutRunnable = GroupRunnable(group = containerNative)
        Handler(Looper.getMainLooper()).post(timeoutRunnable)

        if (layoutType == AdsLayoutType.NORMAL_LAYOUT) {
            // Each dimension falls back to 0 when resources are null, which leaves that padding
            // side at zero rather than failing.
            var paddingAds = currentActivity.resources?.getDimensionPixelOffset(R.dimen._2sdp) ?: 0
            var marginHorizontal = currentActivity.resources?.getDimensionPixelOffset(R.dimen._1sdp) ?: 0
            containerNative?.setBackgroundColor(ContextCompat.getColor(currentActivity, R.color.color_base_bg))
            containerNative?.setPadding(marginHorizontal, paddingAds, marginHorizontal, paddingAds)
        }

        val nativeBannerAM = NBannerAM()
        val nativeBannerFan = NBannerFan()
        val nativeBannerAdsManager = NBannerAdsManager()

        // The result is null if the repository, the screen's banner DTO or its details are null,
        // or if no entry matches. An entry whose enableAds is null counts as disabled, because it
        // must equal true.
        val adsDtoItem = mRepository?.getBannerDto(screenName = screen)?.adsDetails?.let { adsDtoItems ->
            adsDtoItems.firstOrNull { item ->
                (item.adsType == AdsType.NATIVE_BANNER_AD.value && item.enableAds == true)
            }
        }
        val isHasAds = (activityContext != null && UtilsAds.isConnectionAvailable(activityContext)
                && !BaseAdsPreferences.instance.getBoolean("KEY_APP_REMOVE_ADS") &&
                !BaseAdsPreferences.instance.getBoolean("KEY_APP_PURCHASE"))

        // Both checks must pass. A configured ad with no connection, or a connection with no
        // enabled entry, ends in the hidden-container branch below.
        if (isHasAds && adsDtoItem != null) {
            containerNative?.apply {
                // The network names are compared as plain strings. An entry that matches none of
                // the three falls through to the backup loader at the end.
                if (adsDtoItem.adsName == AdsName.AD_MOB.value) {
                    // On this path, success and fallback handling are left to
                    // NativeBannerAdmobListener, which receives all three loader instances, the
                    // layout type and both callbacks.
                    nativeBannerAM.loadNativeAdmob(
                        activityContext, relativeLayout = this,
                        idAds = adsDtoItem.idAds,
                        screen = screen,
                        listener = NativeBannerAdmobListener(
                            trackingScreen,
                            configAdsManager = this@loadNativeBannerAdsAction,
                            activityContext,
                            this,
                            adsAdmobNative = nativeBannerAM,
                            nativeBannerFan,
                            nativeBannerAdsManager,
                            screen,
                            layoutType,
                            onLoadSuccess = onLoadSuccess,
                            callbackShowAds = idLoadFail,
                            typeLoadAds = ActionAdsName.NATIVE,
                            typeAds = AdsName.AD_MOB.value
                        ),
                        layoutType = layoutType
                    )
                } else if (adsDtoItem.adsName == AdsName.AD_MANAGER.value) {
                    nativeBannerAdsManager.loadNativeAds(
                        activityContext,
                        adUnitId = adsDtoItem.idAds,
                        container = this,
                        screen = screen,
                        listener = object : AdsEventListener(trackingScreen, actionAdsName = ActionAdsName.NATIVE, adsNAme = AdsName.AD_MANAGER.value) {
                            override fun onAdFailedToLoad(
                                param: String,
                                typeAds: String,
                                adsGroup: ViewGroup?,
                                adError: LoadAdError?
                            ) {
                                super.onAdFailedToLoad(param, typeAds, adsGroup, adError)
                                Log.e("ConfigAds_", "onAdBannerFailed: ")
                                // The this@apply label is needed here. Inside the anonymous
                                // listener, a bare this would be the listener itself, not the
                                // container that the backup ad must fill.
                                loadBackupNativeBannerAds(activityContext, viewGroup = this@apply,
                                    nativeBannerAM, nativeBannerFan, nativeBannerAdsManager,
                                    trackingScreen,
                                    screen, layoutType, callback = { idLoadFail?.invoke() }, callbackLoadSuccess = onLoadSuccess)
                            }

                            override fun onAdLoaded(
                                param: String,
                                typeAds: String,
                                adsGroup: ViewGroup?
                            ) {
                                super.onAdLoaded(param, typeAds, adsGroup)
                                Log.e("ConfigAds_", "onAdLoadSuccess: ")
                                onLoadSuccess?.invoke()
                                // The exit ad is replaced when a non-null ad loaded on the exit
                                // screen, or whenever no exit ad is stored yet. In the second case
                                // it can be set to a null current ad. For example, a load on
                                // another screen with mNativeAdsMobExit already set leaves it
                                // unchanged.
                                if ((nativeBannerAdsManager.mCurrentNativeAd != null && screen == mExitScreenGetNativeAds) || mNativeAdsMobExit == null) {
                                    mNativeAdsMobExit = nativeBannerAdsManager.mCurrentNativeAd
                                }
                            }
                        }
                    )

                } else if (adsDtoItem.adsName == AdsName.AD_FAN.value) {
                    nativeBannerFan.loadNativeFan(
                        activityContext,
                        idAds = adsDtoItem.idAds,
                        relativeLayout = this,
                        screen = screen,
                        callback = object : AdsEventListener(trackingScreen, actionAdsName = ActionAdsName.NATIVE, adsNAme = AdsName.AD_FAN.value) {
                            override fun onAdFailedToLoad(
                                param: String,
                                typeAds: String,
                                adsGroup: ViewGroup?,
                                adError: LoadAdError?
                            ) {
                                super.onAdFailedToLoad(param, typeAds, adsGroup, adError)
                                // This gives the same fallback as the Ad Manager failure path, so
                                // a FAN failure also tries the backup ad before idLoadFail can be
                                // reached.
                                loadBackupNativeBannerAds(activityContext, viewGroup = this@apply,
                                    nativeBannerAM, nativeBannerFan, nativeBannerAdsManager,
                                    trackingScreen,
                                    screen, layoutType, callback = { idLoadFail?.invoke() }, callbackLoadSuccess = onLoadSuccess)
                            }

                            override fun onAdLoaded(
                                param: String,
                                typeAds: String,
                                adsGroup: ViewGroup?
                            ) {
                                super.onAdLoaded(param, typeAds, adsGroup)
                                onLoadSuccess?.invoke()
                            }
                        }
                    )
                } else {
                    // An unknown network name does not hide the container. It goes straight to the
                    // backup loader with the same callbacks.
                    loadBackupNativeBannerAds(activityContext, viewGroup = this,
                        nativeBannerAM, nativeBannerFan, nativeBannerAdsManager,
                        trackingScreen,
                        screen, layoutType, callback = { idLoadFail?.invoke() }, callbackLoadSuccess = onLoadSuccess)
                }
            }
        } else {
            // GONE removes the container from layout, including any padding and background set
            // above for the normal layout.
            containerNative?.visibility = View.GONE
            idLoadFail?.invoke()
        }
    } catch (e: Exception) {
        e.message
        // Any exception thrown while this body runs ends the same way as having no ad: the
        // container is hidden and the failure callback fires.
        containerNative?.visibility = View.GONE
        idLoadFail?.invoke()
    }
}
