/*
 * Handles the lifecycle callbacks of a single AppLovin MAX banner view. On load, the view is
 * placed into the given container. Load, display, click and hide are each tracked through
 * AdsTrackingUtility and passed on to the bannerEventListener of bannerAds, if one is set. A
 * failed load hands the same activity, container and screen to bannerAds.loadBackUpAds. No state
 * is kept between callbacks.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import android.util.Log
import android.view.ViewGroup

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.meltato.sdk.common.sdk_ads.AdsTrackingUtility
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult

class BannerAdsLoadBannerMaxListener constructor(
    private val viewContain: ViewGroup,
    private val adView: MaxAdView,
    private val activity: Activity,
    private val screen: String,
    private val bannerAds: BannerAds
) : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        // The container is cleared first so it holds only this banner. This also detaches adView
        // if an earlier load added it, because addView throws when the child still has a parent.
        viewContain.removeAllViews()
        viewContain.addView(adView)

        // Only this callback tracks with the real screen name; the other callbacks pass the fixed
        // "ads_banner" label in that position.
        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.LOADED,
            AdsName.AD_MAX.value,
            screen
        )

        bannerAds.bannerEventListener?.onAdBannerLoaded(
            screen,
            AdsName.AD_MAX.value
        )
    }

    override fun onAdDisplayed(ad: MaxAd) {
        bannerAds.bannerEventListener?.onAdImpression(
            screen,
            AdsName.AD_MAX.value
        )


        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.IMPRESSION,
            AdsName.AD_MAX.value,
            "ads_banner"
        )
    }

    override fun onAdHidden(ad: MaxAd) {
        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.CLOSE,
            AdsName.AD_MAX.value,
            "ads_banner"
        )

        bannerAds.bannerEventListener?.onAdBannerClose(
            screen,
            AdsName.AD_MAX.value
        )
    }

    override fun onAdClicked(ad: MaxAd) {
        bannerAds.bannerEventListener?.onAdBannerClicked(
            screen,
            AdsName.AD_MAX.value
        )

        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.CLICKED,
            AdsName.AD_MAX.value,
            "ads_banner"
        )
    }

    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }

    /**
     * No bannerEventListener callback is made here, so a failed load shows up only through the
     * backup load, the log and tracking.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
        // Fall back to the backup ad source
        bannerAds.loadBackUpAds(activity, viewContain, screen)
        Log.e("sdk_ads_tag", "Banner: onError ${error?.message}")
        AdsTrackingUtility.trackingAdsBanner(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.LOAD_FAIL,
            AdsName.AD_MAX.value,
            "ads_banner"
        )
    }

    /**
     * Display failures go only to bannerEventListener and are not tracked.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError?) {
        bannerAds.bannerEventListener?.onAdBannerFailed(
            screen, AdsName.AD_MAX.value
        )
    }
}
