/*
 * Handles one native banner ad load. A failure falls back to ConfigAds.loadBackupNativeBannerAds
 * with the same modules, screen, layout and callbacks. A success runs onLoadSuccess and may also
 * store the ad this load produced as mNativeAdsMobExit, the native ad kept for the exit screen.
 * Base AdsEventListener handling always runs first.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAdsManager
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerFan
import com.google.android.gms.ads.LoadAdError

/**
 * Every constructor value except trackingScreen, typeLoadAds and typeAds is a public property.
 * Those three go only to AdsEventListener.
 */
class NativeBannerAdmobListener(
    trackingScreen: String,
    val configAdsManager: ConfigAds,
    val context: Activity,
    val viewGroup: ViewGroup,
    val adsAdmobNative: NBannerAM,
    val nativeBannerFan: NBannerFan,
    val nativeAdManager: NBannerAdsManager,
    val screen: String,
    val layoutType: AdsLayoutType,
    val onLoadSuccess: (() -> Unit)?,
    val callbackShowAds: (() -> Unit)?,
    typeLoadAds: ActionAdsName,
    typeAds: String
) :
    AdsEventListener(trackingScreen, typeLoadAds, typeAds) {
    override fun onAdFailedToLoad(
        adsId: String,
        adsType: String,
        parentView: ViewGroup?,
        errorCode: LoadAdError?
    ) {
        super.onAdFailedToLoad(adsId, adsType, parentView, errorCode)
        // callbackShowAds is wrapped in a lambda, so a null one is still a valid callback for the
        // backup load. onLoadSuccess is passed unchanged so the backup load can report its own
        // success.
        configAdsManager.loadBackupNativeBannerAds(
            context = context,
            viewGroup = viewGroup,
            nativeBannerAdsMod = adsAdmobNative,
            nativeFan = nativeBannerFan,
            nativeAdsManager = nativeAdManager,
            trackingScreen = trackingScreen,
            screen = screen,
            layoutType = layoutType,
            callback = {
                callbackShowAds?.invoke()
            },
            callbackLoadSuccess = onLoadSuccess
        )
    }

    override fun onAdLoaded(adsId: String, adsType: String, parentView: ViewGroup?) {
        super.onAdLoaded(adsId, adsType, parentView)
        // onLoadSuccess runs before the exit-ad bookkeeping below.
        onLoadSuccess?.invoke()
        // Replaces the stored exit ad when this load has an ad and screen equals
        // mExitScreenGetNativeAds, or when no exit ad is stored yet. For example, with screen
        // "home" and mExitScreenGetNativeAds "home", a loaded ad replaces any stored one. With
        // screen "edit" and an exit ad already stored, the stored ad stays. When nothing is
        // stored, mCurrentNativeAd is copied even if it is null.
        if (((adsAdmobNative.mCurrentNativeAd != null && screen == configAdsManager.mExitScreenGetNativeAds) || configAdsManager.mNativeAdsMobExit == null)) {
            configAdsManager.mNativeAdsMobExit = adsAdmobNative.mCurrentNativeAd
        }
    }
}
