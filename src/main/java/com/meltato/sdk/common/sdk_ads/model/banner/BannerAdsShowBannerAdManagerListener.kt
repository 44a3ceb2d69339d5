/*
 * Handles the lifecycle callbacks of an Ad Manager banner through the Google Mobile Ads
 * AdListener. When the AdManagerAdView loads, it is placed into the container. Every event is
 * tracked under the AD_MANAGER name, and every event except load failure is passed on to
 * bannerAds.bannerEventListener when one is set. A failed load calls bannerAds.loadBackUpAds with
 * the same activity, container and screen. No state is kept between callbacks.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import android.util.Log
import android.view.ViewGroup

import com.meltato.sdk.common.sdk_ads.AdsTrackingUtility
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView

class BannerAdsShowBannerAdManagerListener(
    private val bannerAds: BannerAds,
    private val screen: String,
    private val adsDetail: AdsDetail,
    private val activity: Activity,
    private val viewContain: ViewGroup,
    private val adManagerAdView: AdManagerAdView,
) :
    AdListener() {

    override fun onAdClosed() {
        // The close callback gives listeners adsDetail.adsType as the ad name instead of
        // AD_MANAGER.value, so they see whatever type the detail object carries; tracking still
        // uses AD_MANAGER.value.
        bannerAds.bannerEventListener?.onAdBannerClose(
            screen, adsDetail.adsType
        )
        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.CLOSE,
            AdsName.AD_MANAGER.value,
            "ads_banner"
        )
    }

    /**
     * The contents of the LoadAdError are neither logged nor tracked; only the fixed LOAD_FAIL
     * status is.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Fall back to the backup ad source
        bannerAds.loadBackUpAds(activity, viewContain, screen)
        val result = StatusAdsResult.LOAD_FAIL
        Log.e("sdk_ads_tag", "Banner: ${result}")
        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            result,
            AdsName.AD_MANAGER.value,
            "ads_banner"
        )
    }

    override fun onAdImpression() {
        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.IMPRESSION,
            AdsName.AD_MANAGER.value,
            "ads_banner"
        )

        bannerAds.bannerEventListener?.onAdImpression(
            screen,
            AdsName.AD_MANAGER.value
        )
    }

    override fun onAdLoaded() {
        val result = StatusAdsResult.LOADED
        // LOADED is tracked before the view is attached, and the listener is notified only after
        // attaching, so onAdBannerLoaded runs with the banner already in the container.
        Log.e("sdk_ads_tag", "Banner: ${result}")
        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            result,
            AdsName.AD_MANAGER.value,
            "ads_banner"
        )
        // Emptying the container first removes any previous banner and any earlier copy of this
        // view, since addView rejects a child that still has a parent.
        viewContain.removeAllViews()
        viewContain.addView(adManagerAdView)
        bannerAds.bannerEventListener?.onAdBannerLoaded(
            screen,
            AdsName.AD_MANAGER.value
        )
    }

    override fun onAdClicked() {
        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.CLICKED,
            AdsName.AD_MANAGER.value,
            "ads_banner"
        )

        bannerAds.bannerEventListener?.onAdBannerClicked(
            screen, AdsName.AD_MANAGER.value
        )
    }

    /**
     * An opened banner is tracked as SHOWED and, unlike the AdMob listener, also passed on as
     * onAdBannerOpened.
     */
    override fun onAdOpened() {
        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.SHOWED,
            AdsName.AD_MANAGER.value,
            "ads_banner"
        )

        bannerAds.bannerEventListener?.onAdBannerOpened(
            screen, AdsName.AD_MANAGER.value
        )
    }
}
