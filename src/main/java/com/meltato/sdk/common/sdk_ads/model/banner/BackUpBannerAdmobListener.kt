/*
 * Forwards each callback of an AdMob AdView banner to two places: bannerAds' optional
 * bannerEventListener and TrackingManager. Both get the AD_MOB name and the caller's screen. On
 * load, the container is emptied and adView is shown in it. On failure, only callbackFail, a log
 * line and a LOAD_FAIL event follow.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BackUpBannerAdmobListener(
    private val bannerAds: BannerAds,
    private val screen: String,
    private val activity: Context,
    private val callbackFail: () -> Unit,
    private val viewContain: ViewGroup,
    private val adView: AdView
) : AdListener() {
    /**
     * The listener call comes before tracking, and the listener is skipped silently when
     * bannerEventListener is null.
     */
    override fun onAdClicked() {
        bannerAds.bannerEventListener?.onAdBannerClicked(
            screen, AdsName.AD_MOB.value
        )
        TrackingManager.pushActionAdsEvent(activity, AdsName.AD_MOB, ActionAdsName.BANNER, StatusAdsResult.CLICKED, screen)
    }

    override fun onAdClosed() {
        bannerAds.bannerEventListener?.onAdBannerClose(
            screen, AdsName.AD_MOB.value
        )
        TrackingManager.pushActionAdsEvent(activity, AdsName.AD_MOB, ActionAdsName.BANNER, StatusAdsResult.CLOSE, screen)
    }

    /**
     * The error details are not passed on. callbackFail receives no arguments, and the log line
     * holds only the LOAD_FAIL status.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        callbackFail.invoke()
        Log.e("sdk_ads_tag", "Banner: " + StatusAdsResult.LOAD_FAIL)
        TrackingManager.pushActionAdsEvent(activity, AdsName.AD_MOB, ActionAdsName.BANNER, StatusAdsResult.LOAD_FAIL, screen)
    }

    override fun onAdImpression() {
        bannerAds.bannerEventListener?.onAdImpression(
            screen, AdsName.AD_MOB.value
        )
        TrackingManager.pushActionAdsEvent(activity, AdsName.AD_MOB, ActionAdsName.BANNER, StatusAdsResult.IMPRESSION, screen)
    }

    override fun onAdLoaded() {
        // Removing all children first keeps exactly one banner in viewContain across repeated
        // loads. It also detaches adView if it is already attached, which addView would otherwise
        // reject.
        viewContain.removeAllViews()
        viewContain.addView(adView)
        Log.e("sdk_ads_tag", "Banner: " + StatusAdsResult.LOADED)
        TrackingManager.pushActionAdsEvent(activity, AdsName.AD_MOB, ActionAdsName.BANNER, StatusAdsResult.LOADED, screen)
        bannerAds.bannerEventListener?.onAdBannerLoaded(
            screen, AdsName.AD_MOB.value
        )
    }

    /**
     * Opening is recorded with the SHOWED status.
     */
    override fun onAdOpened() {
        bannerAds.bannerEventListener?.onAdBannerOpened(
            screen, AdsName.AD_MOB.value
        )
        TrackingManager.pushActionAdsEvent(activity, AdsName.AD_MOB, ActionAdsName.BANNER, StatusAdsResult.SHOWED, screen)
    }
}
