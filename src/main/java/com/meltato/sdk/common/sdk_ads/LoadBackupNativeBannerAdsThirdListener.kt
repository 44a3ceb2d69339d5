package com.meltato.sdk.common.sdk_ads

import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.google.android.gms.ads.LoadAdError

/**
 * Extends AdsEventListener for a third native banner load, invoking callbackLoadSuccess on success
 * and callback on failure.
 */
class LoadBackupNativeBannerAdsThirdListener(
    typeAds: String,
    private val callback: (() -> Unit)?,
    private val callbackLoadSuccess: (() -> Unit)?,
    name: ActionAdsName,
    type: String
) : AdsEventListener(typeAds, name, type) {

    override fun onAdLoaded(name: String, type: String, adView: ViewGroup?) {
        // super runs first in each method, so base handling completes before a callback fires; a
        // null callback leaves only the base handling.
        super.onAdLoaded(name, type, adView)
        callbackLoadSuccess?.invoke()
    }

    override fun onAdFailedToLoad(name: String, type: String, adView: ViewGroup?, error: LoadAdError?) {
        super.onAdFailedToLoad(name, type, adView, error)
        callback?.invoke()
    }
}
