/*
 * Adapts IronSource banner callbacks for one IronSourceBannerLayout. Each event goes to bannerAds'
 * optional bannerEventListener with the AD_IRON name and screen, and to TrackingManager. Tracking
 * always records the fixed label "ads_banner" where the other listeners pass screen. A load
 * failure passes control to bannerAds.loadBackUpAds with the same container and screen. A success
 * puts adView alone into viewContain.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener

class IronBannerListener(
    private val viewContain: ViewGroup,
    private val adView: IronSourceBannerLayout,
    private val activity: Activity,
    private val bannerAds: BannerAds,
    private val screen: String,
) :
    BannerListener {
    /**
     * Tracking runs before the listener here, the reverse of the AdMob listeners.
     */
    override fun onBannerAdClicked() {
        TrackingManager.pushActionAdsEvent(activity,AdsName.AD_IRON,ActionAdsName.BANNER,StatusAdsResult.CLICKED,"ads_banner")
        bannerAds.bannerEventListener?.onAdBannerClicked(
            screen, AdsName.AD_IRON.value
        )
    }

    override fun onBannerAdLeftApplication() {

    }

    /**
     * The backup load is started first and targets the same viewContain, so a backup banner can
     * replace this one in that slot. error is nullable, and the log then reads "null".
     */
    override fun onBannerAdLoadFailed(error: IronSourceError?) {
        bannerAds.loadBackUpAds(activity, viewContain, screen = screen)
        Log.e("sdk_ads_tag", "Banner: onError " + error?.errorMessage)
        TrackingManager.pushActionAdsEvent(activity,AdsName.AD_IRON,ActionAdsName.BANNER,StatusAdsResult.LOAD_FAIL,"ads_banner")
    }

    override fun onBannerAdLoaded() {
        // Emptying the container first leaves adView as its single child, even after an earlier
        // banner or a repeated load.
        viewContain.removeAllViews()
        viewContain.addView(adView)
        TrackingManager.pushActionAdsEvent(activity,AdsName.AD_IRON,ActionAdsName.BANNER,StatusAdsResult.LOADED,"ads_banner")
        bannerAds.bannerEventListener?.onAdBannerLoaded(
            screen, AdsName.AD_IRON.value
        )
    }

    override fun onBannerAdScreenDismissed() {
        TrackingManager.pushActionAdsEvent(activity,AdsName.AD_IRON,ActionAdsName.BANNER,StatusAdsResult.CLOSE,"ads_banner")
        bannerAds.bannerEventListener?.onAdBannerClose(
            screen, AdsName.AD_IRON.value
        )
    }

    /**
     * A presented screen counts as an impression, while its dismissal is tracked as CLOSE.
     */
    override fun onBannerAdScreenPresented() {
        TrackingManager.pushActionAdsEvent(activity,AdsName.AD_IRON,ActionAdsName.BANNER,StatusAdsResult.IMPRESSION,"ads_banner")
        bannerAds.bannerEventListener?.onAdImpression(
            screen, AdsName.AD_IRON.value
        )
    }

}
