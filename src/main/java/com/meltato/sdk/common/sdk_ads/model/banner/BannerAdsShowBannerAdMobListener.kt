/*
 * Handles the lifecycle callbacks of a plain AdMob AdView banner, in the same way as the Ad
 * Manager listener. The loaded view is swapped into the container, each event is tracked under the
 * AD_MOB name, and most events are passed on to bannerAds.bannerEventListener. A failed load
 * triggers bannerAds.loadBackUpAds.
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
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdsShowBannerAdMobListener(
    private val bannerAds: BannerAds,
    private val screen: String,
    private val adsDetail: AdsDetail,
    private val activity: Activity,
    private val viewContain: ViewGroup,
    private val adView: AdView,
) :
    AdListener() {
    /**
     * The listener gets adsDetail.adsType as the ad name, while the tracking below uses
     * AD_MOB.value.
     */
    override fun onAdClosed() {
        bannerAds.bannerEventListener?.onAdBannerClose(
            screen, adsDetail.adsType
        )

        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.CLOSE,
            AdsName.AD_MOB.value,
            "ads_banner"
        )
    }

    /**
     * The error is ignored: every failure, whatever its code, leads to the same backup load and
     * LOAD_FAIL event, and bannerEventListener is not told.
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
            AdsName.AD_MOB.value,
            "ads_banner"
        )
    }

    override fun onAdImpression() {
        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.IMPRESSION,
            AdsName.AD_MOB.value,
            "ads_banner"
        )


        bannerAds.bannerEventListener?.onAdImpression(
            screen,
            AdsName.AD_MOB.value
        )
    }

    override fun onAdLoaded() {
        val result = StatusAdsResult.LOADED
        // Every status message here is written with Log.e, including this successful load, under
        // the sdk_ads_tag tag shared with the other banner listeners.
        Log.e("sdk_ads_tag", "Banner: ${result}")
        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            result,
            AdsName.AD_MOB.value,
            "ads_banner"
        )
        // Clearing the container before adding adView keeps a single banner in it and detaches the
        // view if a previous load already attached it. The listener is notified afterwards, so
        // callers see the banner in place.
        viewContain.removeAllViews()
        viewContain.addView(adView)

        bannerAds.bannerEventListener?.onAdBannerLoaded(
                screen,
            AdsName.AD_MOB.value
        )
    }

    override fun onAdClicked() {
        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.CLICKED,
            AdsName.AD_MOB.value,
            "ads_banner"
        )

        bannerAds.bannerEventListener?.onAdBannerClicked(
            screen, AdsName.AD_MOB.value
        )
    }

    /**
     * An opened AdMob banner is only tracked as SHOWED; no bannerEventListener callback is made.
     */
    override fun onAdOpened() {
        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.SHOWED,
            AdsName.AD_MOB.value,
            "ads_banner"
        )
    }
}
