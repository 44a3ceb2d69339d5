package com.meltato.sdk.common.sdk_ads

import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.google.android.gms.ads.LoadAdError

/**
 * Extends AdsEventListener for a native ad load, calling callbackDone after a successful load and
 * callback after a failed one.
 */
class LoadBackupNativeAdsListener(
    typeAds: String,
    private val callback: (() -> Unit)?,
    private val callbackDone: (() -> Unit)?,
    name: ActionAdsName,
    type: String
) : AdsEventListener(typeAds, name, type) {
    override fun onAdLoaded(name: String, type: String, adView: ViewGroup?) {
        // The base handler runs before either callback, so its work is finished first; a null
        // callback just skips the extra step.
        super.onAdLoaded(name, type, adView)
        callbackDone?.invoke()
    }

    override fun onAdFailedToLoad(name: String, type: String, adView: ViewGroup?, error: LoadAdError?) {
        super.onAdFailedToLoad(name, type, adView, error)
        callback?.invoke()
    }
}
