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
 * Native ad listener that hands a load failure to ConfigAds.loadBackupNativeAds with the same
 * layout and models.
 */
class NativeAdsListenerOne(
    private val trackingScreen: String,
    private val configAds: ConfigAds,
    private val activity: Activity,
    private val viewGroup: ViewGroup?,
    private val layoutType: AdsLayoutType,
    private val nativeAdMod: NativeAM,
    private val nativeAdManager: NativeAdsModManager,
    private val nativeAdFan: NativeFan,
    private val callbackDone: (() -> Unit)?,
    private val loadFailAction: () -> Unit,
    actionAdsName: ActionAdsName,
    adsParam: String
) : AdsEventListener(trackingScreen, actionAdsName, adsParam) {
    override fun onAdFailedToLoad(
        param: String,
        typeAds: String,
        viewGroup: ViewGroup?,
        loadAdError: LoadAdError?
    ) {
        // Base handling runs before the backup load starts.
        super.onAdFailedToLoad(param, typeAds, viewGroup, loadAdError)
        // Uses this.viewGroup, the container given at construction, not the callback's argument.
        // loadFailAction and callbackDone are passed to the backup load instead of being run here.
        configAds.loadBackupNativeAds(
            activity,
            this.viewGroup,
            layoutType,
            nativeAdMod,
            nativeAdManager,
            trackingScreen,
            nativeAdFan,
            { loadFailAction() },
            callbackDone
        )
    }

    override fun onAdLoaded(
        param: String,
        typeAds: String,
        viewGroup: ViewGroup?,
    ) {
        super.onAdLoaded(param, typeAds, viewGroup)
        // callbackDone runs only after the base onAdLoaded handling.
        callbackDone?.invoke()
    }
}
