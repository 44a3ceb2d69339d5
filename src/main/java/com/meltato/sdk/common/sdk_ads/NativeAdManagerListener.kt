/*
 * Listens to one native ad load and runs the base AdsEventListener handling before its own. On a
 * failed load it hands everything it was built with to ConfigAds.loadBackupNativeAds so another
 * source can be tried. That includes the layout type, the three native modules, the tracking
 * screen and both callbacks, with callback wrapped in OnAdFailedFourthAction. On a successful load
 * only the optional callbackLoadSuccess runs. The listener keeps no state of its own beyond its
 * constructor values.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAdsModManager
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeFan
import com.google.android.gms.ads.LoadAdError

/**
 * trackingScreen, name and typeAds go only to AdsEventListener; the body reads trackingScreen back
 * through the base class. Every other argument is kept for the backup load.
 */
class NativeAdManagerListener(
    trackingScreen: String,
    private val configAds: ConfigAds,
    private val context: Activity,
    private val viewGroup: ViewGroup?,
    private val layoutType: AdsLayoutType,
    private val nativeAdMobMod: NativeAM,
    private val nativeAdManagerMod: NativeAdsModManager,
    private val nativeFan: NativeFan,
    private val callbackLoadSuccess: (() -> Unit)?,
    private val callback: () -> Unit,
    name: ActionAdsName,
    typeAds: String
) : AdsEventListener(trackingScreen, name, typeAds) {
    /**
     * The LoadAdError is given to the base handling only; the backup load does not receive it.
     */
    override fun onAdFailedToLoad(
        param: String,
        typeAds: String,
        viewGroup: ViewGroup?,
        loadAdError: LoadAdError?
    ) {
        super.onAdFailedToLoad(param, typeAds, viewGroup, loadAdError)
        // Uses this.viewGroup, the container given at construction, not the callback's argument.
        // callback and callbackLoadSuccess are passed to the backup load instead of being run here.
        configAds.loadBackupNativeAds(
            context,
            this.viewGroup,
            layoutType,
            nativeAdMobMod,
            nativeAdManagerMod,
            trackingScreen,
            nativeFan,
            OnAdFailedFourthAction(callback),
            callbackLoadSuccess
        )
    }

    /**
     * On success the plain callback is never run; it is used only on the failure path. A null
     * callbackLoadSuccess is allowed.
     */
    override fun onAdLoaded(
        param: String,
        typeAds: String,
        viewGroup: ViewGroup?,
    ) {
        super.onAdLoaded(param, typeAds, viewGroup)
        // callbackLoadSuccess runs only after the base onAdLoaded handling.
        callbackLoadSuccess?.invoke()
    }
}
