/*
 * Relays the events of one Ad Manager banner request to two places: the optional
 * bannerEventListener held by bannerAds, and TrackingManager. Both are tagged AD_MOB with the
 * given screen. A successful load makes adManagerAdView the only child of viewContain. A failed
 * load leaves the container untouched and hands control back through callbackFail.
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
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView

class BackUpBannerAdManagerListener(
    private val bannerAds: BannerAds,
    private val screen: String,
    private val activity: Context,
    private val callbackFail: () -> Unit,
    private val viewContain: ViewGroup,
    private val adManagerAdView: AdManagerAdView
) : AdListener() {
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
     * Nothing is added to viewContain here, so what it already shows stays in place. callbackFail
     * runs before the failure is logged and tracked.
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
        // Clearing first drops any earlier banner or placeholder. If adManagerAdView is already a
        // child, clearing also detaches it, so addView does not throw for a view that still has a
        // parent.
        viewContain.removeAllViews()
        viewContain.addView(adManagerAdView)
        Log.e("sdk_ads_tag", "Banner: " + StatusAdsResult.LOADED)
        TrackingManager.pushActionAdsEvent(activity, AdsName.AD_MOB, ActionAdsName.BANNER, StatusAdsResult.LOADED, screen)
        bannerAds.bannerEventListener?.onAdBannerLoaded(
            screen, AdsName.AD_MOB.value
        )
    }

    /**
     * The opened event is tracked under the SHOWED status, while the listener receives it as
     * onAdBannerOpened.
     */
    override fun onAdOpened() {
        bannerAds.bannerEventListener?.onAdBannerOpened(
            screen, AdsName.AD_MOB.value
        )
        TrackingManager.pushActionAdsEvent(activity, AdsName.AD_MOB, ActionAdsName.BANNER, StatusAdsResult.SHOWED, screen)
    }
}
