/*
 * Loads a banner ad into a caller-supplied container from one of several networks: Google Mobile
 * Ads (AdMob or Ad Manager), com.facebook.ads, ironSource or AppLovin MAX, chosen by comparing an
 * AdsDetail's adsName with AdsName values. showBanner is the entry point, and when its chosen
 * network fails to load it calls loadBackUpAds once. loadBackUpAds reads a backup configuration
 * from ConfigAds.instance and passes it to one of the backup loaders, which report failure through
 * a callback instead of falling back again. On every successful load the container's children are
 * replaced by the ad view, and load, impression and click events go to the optional
 * bannerEventListener and to TrackingManager. Paid events are forwarded to Adjust and
 * TrackingManager, and ironSource banners share state through
 * ConfigAds.instance.mCurrentIronBanner.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener

/**
 * Log tag used by every Log.e call in this file, including success messages that are also logged
 * at error level.
 */
private const val TAG = "sdk_ads_tag"

/**
 * Holds no ad state of its own, only the listener. Every callback reads bannerEventListener with a
 * safe call when the event fires, so a listener assigned after a load starts still receives later
 * events, and a null listener silences them while TrackingManager logging continues.
 */
class BannerAds(var bannerEventListener: BannerEventListener? = null) {
    /**
     * Computes an anchored adaptive banner size for the container's width in dp: the container
     * width in pixels, or the screen width when the container is not laid out yet, divided by
     * screen density. For example, width 0 and widthPixels 1080 at density 2.75 give 1080 / 2.75 =
     * 392.7, truncated to 392 dp. It returns null on a zero width or density or on any exception,
     * and callers then use the fixed AdSize.BANNER.
     */
    private fun getAdmobAdSize(context: Context, view: View): AdSize? {
        return try {
            // On API 30+ the display comes from the context itself. Below that, only an Activity
            // context yields a display; any other context gives null, and the later metrics stay
            // at their zero defaults.
            val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.display
            } else {
                @Suppress("DEPRECATION")
                (context as? Activity)?.windowManager?.defaultDisplay
            }
            // A fresh DisplayMetrics has density 0 and widthPixels 0, so if nothing fills it the
            // zero checks below return null.
            var outMetrics = DisplayMetrics()
            // On API 30+ the whole-device metrics from Resources.getSystem() are used first. The
            // deprecated display.getMetrics is used only if those report zero density and a
            // display is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                outMetrics = Resources.getSystem().displayMetrics
                if (outMetrics.density == 0f && display != null) {
                    @Suppress("DEPRECATION")
                    display.getMetrics(outMetrics)
                }
            } else {
                if (display != null) {
                    @Suppress("DEPRECATION")
                    display.getMetrics(outMetrics)
                }
            }
            val density = outMetrics.density
            // view.width is 0 until the container has been measured and laid out, which is why the
            // screen width stands in for it.
            var adWidthPixels = view.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            if (adWidthPixels == 0f || density == 0f) {
                null
            } else {
                // toInt truncates rather than rounds, so the adaptive banner is never wider than
                // the available space.
                val adWidth = (adWidthPixels / density).toInt()
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Backup loader for Ad Manager, used only from loadBackUpAds. Unlike the Ad Manager branch of
     * showBanner, a load failure calls callbackFail instead of loadBackUpAds, so the fallback
     * chain stops after this single backup attempt.
     */
    private fun loadBackUpBannerAdManager(
        activity: Context, viewContain: ViewGroup, idAds: String, screen: String,
        callbackFail: () -> Unit
    ) {
        val adView = AdManagerAdView(activity)
        // Falls back to the fixed AdSize.BANNER when no adaptive size could be computed.
        adView.adSize = getAdmobAdSize(activity, viewContain) ?: AdSize.BANNER
        adView.adUnitId = idAds
        val adRequest = AdManagerAdRequest.Builder()
            .build()
        adView.loadAd(adRequest)
        // Revenue arrives in micros and is converted to whole currency units, for example 12500
        // micros / 1000000.0 = 0.0125. The same amount goes to TrackingManager twice and to
        // Adjust, and the mediation adapter class name is replaced by "unknown" when no response
        // info is available.
        adView.onPaidEventListener = OnPaidEventListener { adValue ->
            val adjustRevenue = AdjustAdRevenue("admob_sdk")
            adjustRevenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
            TrackingManager.trackingRevAdsMob(
                activity, idAds,
                adView.responseInfo?.mediationAdapterClassName, adValue
            )
            TrackingManager.trackingCustomPaidAd(
                activity,
                AdsPlatformName.AD_MANAGER,
                adValue.valueMicros / 1000000.0,
                adValue.currencyCode,
                idAds,
                adView.responseInfo?.mediationAdapterClassName ?: "unknown",
                AdsPlatformFormatName.BANNER
            )
            Adjust.trackAdRevenue(adjustRevenue)
        }
        // The container is touched only in onAdLoaded, so whatever it showed before stays visible
        // until an ad actually arrives.
        adView.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                bannerEventListener?.onAdBannerLoaded(screen, AdsName.AD_MANAGER.value)
                Log.e(TAG, "Banner: ${StatusAdsResult.LOADED}")

                // Clearing first keeps exactly one ad view in the container. SHOWED is logged on
                // load, not on impression.
                viewContain.removeAllViews()
                viewContain.addView(adView)
                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.SHOWED,
                    AdsName.AD_MANAGER.value,
                    screen
                )
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // callbackFail runs before logging. In loadBackUpAds it tells the listener that
                // this backup network failed.
                callbackFail()

                Log.e(TAG, "Banner: onError ${adError.message}")

                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_MANAGER.value,
                    screen
                )
            }

            override fun onAdImpression() {
                bannerEventListener?.onAdImpression(screen, AdsName.AD_MANAGER.value)
                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_MANAGER.value,
                    screen
                )
            }

            override fun onAdClicked() {
                bannerEventListener?.onAdBannerClicked(screen, AdsName.AD_MANAGER.value)
                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_MANAGER.value,
                    screen
                )
            }

            override fun onAdOpened() {

            }

            override fun onAdClosed() {
            }
        }
    }

    /**
     * Backup loader for AdMob, following the same steps as the Ad Manager backup loader but with
     * AdView, AdRequest and the AD_MOB names. Failure is reported only through callbackFail.
     */
    private fun loadBackUpBannerAdmob(
        activity: Context, viewContain: ViewGroup, idAds: String, screen: String,
        callbackFail: () -> Unit
    ) {
        val adView = AdView(activity)
        // Same sizing rule as the other Google loaders: adaptive width when computable, otherwise
        // the fixed AdSize.BANNER.
        val adSize = getAdmobAdSize(activity, viewContain) ?: com.google.android.gms.ads.AdSize.BANNER
        adView.adSize = adSize
        adView.adUnitId = idAds
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // Revenue conversion and the three tracking calls match the Ad Manager backup, except that
        // the platform is reported as AD_MOB.
        adView.onPaidEventListener = OnPaidEventListener { adValue ->
            val adjustRevenue = AdjustAdRevenue("admob_sdk")
            adjustRevenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
            TrackingManager.trackingRevAdsMob(
                activity, idAds,
                adView.responseInfo?.mediationAdapterClassName, adValue
            )
            TrackingManager.trackingCustomPaidAd(
                activity,
                AdsPlatformName.AD_MOB,
                adValue.valueMicros / 1000000.0,
                adValue.currencyCode,
                idAds,
                adView.responseInfo?.mediationAdapterClassName ?: "unknown",
                AdsPlatformFormatName.BANNER
            )
            Adjust.trackAdRevenue(adjustRevenue)
        }
        // Load success swaps the ad into the container. Failure, impression and click are each
        // forwarded to the listener or callback and logged under AD_MOB with the caller's screen.
        adView.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                bannerEventListener?.onAdBannerLoaded(screen, AdsName.AD_MOB.value)
                Log.e(TAG, "Banner: ${StatusAdsResult.LOADED}")

                viewContain.removeAllViews()
                viewContain.addView(adView)
                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.SHOWED,
                    AdsName.AD_MOB.value,
                    screen
                )
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                callbackFail()

                Log.e(TAG, "Banner: onError ${adError.message}")
                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_MOB.value,
                    screen
                )
            }

            override fun onAdImpression() {
                bannerEventListener?.onAdImpression(screen, AdsName.AD_MOB.value)
                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_MOB.value,
                    screen
                )
            }

            override fun onAdClicked() {
                bannerEventListener?.onAdBannerClicked(screen, AdsName.AD_MOB.value)
                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_MOB.value,
                    screen
                )
            }

            override fun onAdOpened() {
            }

            override fun onAdClosed() {
            }
        }
    }

    /**
     * Backup loader for the com.facebook.ads banner at the fixed 50 dp height, with no adaptive
     * sizing. Its listener notifies bannerEventListener of an impression both when media finishes
     * downloading and in onLoggingImpression, but only the latter is logged to TrackingManager.
     */
    private fun loadBackUpBannerFan(
        activity: Context,
        viewContain: ViewGroup,
        screen: String,
        idAdsBanner: String,
        callbackFail: () -> Unit
    ) {
        // The placement id comes from the backup configuration's idAds, passed by loadBackUpAds.
        val adView = com.facebook.ads.AdView(
            activity,
            idAdsBanner,
            com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )
        adView.loadAd(
            adView
                .buildLoadAdConfig()
                .withAdListener(object : NativeAdListener {
                    override fun onMediaDownloaded(ad: Ad) {
                        // Native ad finished downloading all assets
                        bannerEventListener?.onAdImpression(screen, AdsName.AD_FAN.value)
                    }

                    // callbackFail runs first so the listener learns of the failure even if
                    // logging fails afterwards.
                    override fun onError(ad: Ad, adError: AdError) {
                        // Native ad failed to load
                        callbackFail()

                        Log.e(TAG, "Banner: onError ${adError.errorMessage}")

                        TrackingManager.logActionStatus(
                            activity,
                            ActionAdsName.BANNER,
                            StatusAdsResult.LOAD_FAIL,
                            AdsName.AD_FAN.value,
                            screen
                        )

                    }

                    // Here the view is added and SHOWED is logged before the listener is told the
                    // banner loaded, the reverse of the Google loaders' order.
                    override fun onAdLoaded(ad: Ad) {
                        // Native ad is loaded and ready to be displayed
                        viewContain.removeAllViews()
                        viewContain.addView(adView)
                        TrackingManager.logActionStatus(
                            activity,
                            ActionAdsName.BANNER,
                            StatusAdsResult.SHOWED,
                            AdsName.AD_FAN.value,
                            screen
                        )

                        bannerEventListener?.onAdBannerLoaded(screen, AdsName.AD_FAN.value)
                        Log.e(TAG, "Banner: ${StatusAdsResult.LOADED}")
                    }

                    override fun onAdClicked(ad: Ad) {
                        bannerEventListener?.onAdBannerClicked(screen, AdsName.AD_FAN.value)
                        TrackingManager.logActionStatus(
                            activity,
                            ActionAdsName.BANNER,
                            StatusAdsResult.CLICKED,
                            AdsName.AD_FAN.value,
                            screen
                        )

                    }

                    override fun onLoggingImpression(ad: Ad) {
                        // Native ad impression
                        bannerEventListener?.onAdImpression(screen, AdsName.AD_FAN.value)
                        TrackingManager.logActionStatus(
                            activity,
                            ActionAdsName.BANNER,
                            StatusAdsResult.IMPRESSION,
                            AdsName.AD_FAN.value,
                            screen
                        )
                    }
                })
                .build()
        )
    }

    /**
     * Loads an ironSource banner. IronSource.init runs on every call with bannerId.idAds and the
     * BANNER unit. The previous banner stored in ConfigAds.instance is destroyed first, and any
     * exception from that is only logged. A load failure reported by the listener goes to
     * loadBackUpAds, but an exception thrown by loadBanner itself reports onAdBannerFailed with no
     * backup attempt.
     */
    private fun loadBannerIron(
        activity: Activity,
        viewContain: ViewGroup,
        screen: String,
        bannerId: AdsDetail
    ) {

        IronSource.init(
            activity,
            bannerId.idAds,
            IronSource.AD_UNIT.BANNER
        )
        try {
            // Destroys the banner left by the last call, so only one ironSource banner is held at
            // a time across all BannerAds instances.
            IronSource.destroyBanner(ConfigAds.instance.mCurrentIronBanner)
        } catch (e: Exception) {
            Log.e(
                TAG,
                "loadBannerIron,cancel banner:${e.stackTraceToString()}"
            )
        }
        // The banner is created at the fixed ISBannerSize.BANNER size, and the listener is
        // attached before loading starts.
        val mIronBanner = IronSource.createBanner(activity, ISBannerSize.BANNER)
        mIronBanner.setBannerListener(object : BannerListener {
            override fun onBannerAdLoaded() {
                viewContain.removeAllViews()
                viewContain.addView(mIronBanner)
                bannerEventListener?.onAdBannerLoaded(screen, AdsName.AD_IRON.value)
                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.SHOWED,
                    AdsName.AD_IRON.value,
                    screen
                )
            }

            override fun onBannerAdLoadFailed(error: IronSourceError?) {
                // Falls back to the configured backup network. If that backup is also ironSource
                // or MAX, loadBackUpAds reports failure without loading anything.
                loadBackUpAds(activity, viewContain, screen)
                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_IRON.value,
                    screen
                )
            }

            override fun onBannerAdClicked() {
                bannerEventListener?.onAdBannerClicked(screen, AdsName.AD_IRON.value)
                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_IRON.value,
                    screen
                )
            }

            override fun onBannerAdScreenPresented() {
            }

            override fun onBannerAdScreenDismissed() {
            }

            override fun onBannerAdLeftApplication() {
            }
        })
        try {
            IronSource.loadBanner(mIronBanner)
        } catch (e: Exception) {
            bannerEventListener?.onAdBannerFailed(screen, AdsName.AD_IRON.value)
        }
        // Stored after the load is requested, so the next call to this method destroys this banner
        // before creating its own.
        ConfigAds.instance.mCurrentIronBanner = mIronBanner

    }

    /**
     * Loads an AppLovin MAX banner that fills the container's width at 90 dp height on tablets and
     * 50 dp otherwise; on a phone with density 3, dpToPx gives 150 px. The listeners are attached
     * before loadAd, and a load failure goes to loadBackUpAds.
     */
    private fun loadBannerMAX(
        activity: Activity, viewContain: ViewGroup, screen: String, bannerId: AdsDetail
    ) {
        val bannerAd = MaxAdView(bannerId.idAds, activity)

        val heightDp = if (AppLovinSdkUtils.isTablet(activity)) 90 else 50
        val heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)

        // The width is MATCH_PARENT and the height is a fixed pixel value computed from the dp
        // height above.
        bannerAd.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)
        // Each paid event is reported in USD to Adjust with network, unit and placement, then to
        // three TrackingManager calls. Only trackingCustomPaidAd uses the configured
        // bannerId.idAds; the others use the ad's own adUnitId, and a null network name becomes
        // "unknown".
        bannerAd.setRevenueListener { ad ->

            val adjustRevenue = AdjustAdRevenue("applovin_max_sdk")
            adjustRevenue.setRevenue(ad.revenue, "USD")
            adjustRevenue.adRevenueNetwork = ad.networkName
            adjustRevenue.adRevenueUnit = ad.adUnitId
            adjustRevenue.adRevenuePlacement = ad.placement
            Adjust.trackAdRevenue(adjustRevenue)

            TrackingManager.measureAdRevenue(activity, "appLovin", ad.adUnitId, ad.format.label,
                ad.networkName, ad.revenue)

            TrackingManager.trackingRevAdsMax(
                activity, ad.adUnitId, ad.revenue, ad.revenuePrecision,
                ad.networkName
            )

            TrackingManager.trackingCustomPaidAd(
                activity,
                AdsPlatformName.AD_MAX,
                ad.revenue,
                "USD",
                bannerId.idAds,
                ad.networkName ?: "unknown",
                AdsPlatformFormatName.BANNER
            )
        }
        // Only load success, load failure and click have handlers. Display, hide, display failure,
        // expand and collapse events are ignored.
        bannerAd.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                viewContain.removeAllViews()
                viewContain.addView(bannerAd)
                bannerEventListener?.onAdBannerLoaded(screen, AdsName.AD_MAX.value)
                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.SHOWED,
                    AdsName.AD_MAX.value,
                    screen
                )
            }

            // Starts the single backup attempt before logging LOAD_FAIL, matching the ironSource
            // handler.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                loadBackUpAds(activity, viewContain, screen)
                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_MAX.value,
                    screen
                )
            }

            override fun onAdClicked(ad: MaxAd) {
                bannerEventListener?.onAdBannerClicked(screen, AdsName.AD_MAX.value)
                TrackingManager.logActionStatus(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_MAX.value,
                    screen
                )
            }

            override fun onAdDisplayed(ad: MaxAd) {
            }

            override fun onAdHidden(ad: MaxAd) {
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            }

            override fun onAdExpanded(ad: MaxAd) {
            }

            override fun onAdCollapsed(ad: MaxAd) {
            }
        })
        // Loading starts only after the revenue and ad listeners are attached, so no early event
        // arrives without a handler.
        bannerAd.loadAd()
    }

    /**
     * Makes one backup attempt after a primary banner fails. The remote otherBanner is used when
     * its idAds is non-blank; otherwise, for example when mOtherAdsDto or otherBanner is null or
     * idAds is blank, ConfigAds.instance.mOtherBannerAds is used. Backup names for Ad Manager,
     * AdMob and com.facebook.ads load a banner whose failure calls onAdBannerFailed. ironSource
     * and MAX report failure at once, and an adsName matching none of the five gives the listener
     * no callback at all.
     */
    fun loadBackUpAds(activity: Activity, viewContain: ViewGroup, screen: String) {
        val mOtherBannerAds = if (ConfigAds.instance.mOtherAdsDto?.otherBanner?.idAds.isNullOrBlank())
            // The final elvis is reached only when idAds is non-blank, which already implies that
            // otherBanner is non-null.
            ConfigAds.instance.mOtherBannerAds else ConfigAds.instance.mOtherAdsDto?.otherBanner ?: ConfigAds.instance.mOtherBannerAds
        if (mOtherBannerAds.adsName == AdsName.AD_MANAGER.value) {
            loadBackUpBannerAdManager(
                activity,
                viewContain,
                mOtherBannerAds.idAds,
                screen
            ) {
                bannerEventListener?.onAdBannerFailed(screen, AdsName.AD_MANAGER.value)
            }
        } else if (mOtherBannerAds.adsName == AdsName.AD_MOB.value) {
            loadBackUpBannerAdmob(activity, viewContain, mOtherBannerAds.idAds, screen) {
                bannerEventListener?.onAdBannerFailed(screen, AdsName.AD_MOB.value)
            }
        } else if (mOtherBannerAds.adsName == AdsName.AD_FAN.value) {
            loadBackUpBannerFan(activity, viewContain, screen, mOtherBannerAds.idAds) {
                bannerEventListener?.onAdBannerFailed(screen, AdsName.AD_FAN.value)
            }
        } else if (mOtherBannerAds.adsName == AdsName.AD_IRON.value) {
            // No ironSource backup loader is called here, so an ironSource backup always ends as a
            // reported failure.
            bannerEventListener?.onAdBannerFailed(screen, AdsName.AD_IRON.value)
        } else if (mOtherBannerAds.adsName == AdsName.AD_MAX.value) {
            // Likewise, a MAX backup is reported as failed without any load attempt.
            bannerEventListener?.onAdBannerFailed(screen, AdsName.AD_MAX.value)
        }
    }


    /**
     * Public entry point. It picks the network from adsDetail.adsName, loads the banner and, on
     * failure, falls back once through loadBackUpAds. An adsName that matches no known network is
     * reported to the listener as failed under that same name.
     */
    fun showBanner(
        activity: Activity,
        viewContain: ViewGroup,
        screen: String,
        adsDetail: AdsDetail
    ) {
        // The AdMob branch repeats loadBackUpBannerAdmob except that its failure handler calls
        // loadBackUpAds instead of a callback.
        if (adsDetail.adsName == AdsName.AD_MOB.value) {
            val adView = AdView(activity)

            // Adaptive size from the container width when computable, otherwise the fixed
            // AdSize.BANNER.
            val adSize = getAdmobAdSize(activity, viewContain) ?: com.google.android.gms.ads.AdSize.BANNER
            adView.adSize = adSize
            adView.adUnitId = adsDetail.idAds
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            // Revenue in micros is divided by 1000000.0 and sent to TrackingManager twice and to
            // Adjust, keyed by the primary idAds.
            adView.onPaidEventListener = OnPaidEventListener { adValue ->

                val adjustRevenue = AdjustAdRevenue("admob_sdk")
                adjustRevenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
                TrackingManager.trackingRevAdsMob(
                    activity, adsDetail.idAds,
                    adView.responseInfo?.mediationAdapterClassName, adValue
                )

                TrackingManager.trackingCustomPaidAd(
                    activity,
                    AdsPlatformName.AD_MOB,
                    adValue.valueMicros / 1000000.0,
                    adValue.currencyCode,
                    adsDetail.idAds,
                    adView.responseInfo?.mediationAdapterClassName ?: "unknown",
                    AdsPlatformFormatName.BANNER
                )

                Adjust.trackAdRevenue(adjustRevenue)
            }
            adView.adListener = object : com.google.android.gms.ads.AdListener() {
                override fun onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    bannerEventListener?.onAdBannerLoaded(screen, AdsName.AD_MOB.value)
                    Log.e(TAG, "Banner: ${StatusAdsResult.LOADED}")

                    // The previous container content, which may be an earlier banner, is replaced
                    // only once the new ad has loaded.
                    viewContain.removeAllViews()
                    viewContain.addView(adView)

                    TrackingManager.logActionStatus(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.SHOWED,
                        AdsName.AD_MOB.value,
                        screen
                    )

                }

                // Failure triggers the single backup attempt first, then the error is logged and
                // LOAD_FAIL recorded.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Code to be executed when an ad request fails.
                    loadBackUpAds(activity, viewContain, screen)

                    Log.e(TAG, "Banner: onError ${adError.message}")

                    TrackingManager.logActionStatus(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.LOAD_FAIL,
                        AdsName.AD_MOB.value,
                        screen
                    )

                }

                override fun onAdImpression() {
                    bannerEventListener?.onAdImpression(screen, AdsName.AD_MOB.value)
                    TrackingManager.logActionStatus(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.IMPRESSION,
                        AdsName.AD_MOB.value,
                        screen
                    )
                }

                override fun onAdClicked() {
                    bannerEventListener?.onAdBannerClicked(screen, AdsName.AD_MOB.value)
                    TrackingManager.logActionStatus(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.CLICKED,
                        AdsName.AD_MOB.value,
                        screen
                    )
                }

                override fun onAdOpened() {
                }

                override fun onAdClosed() {
                }
            }
        } else if (adsDetail.adsName == AdsName.AD_MANAGER.value) {
            // The Ad Manager branch mirrors the AdMob branch using AdManagerAdView and
            // AdManagerAdRequest, with AD_MANAGER names in every report.
            val adView = AdManagerAdView(activity)

            adView.adSize = getAdmobAdSize(activity, viewContain) ?: AdSize.BANNER
            adView.adUnitId = adsDetail.idAds
            val adRequest = AdManagerAdRequest.Builder()
                .build()
            adView.loadAd(adRequest)

            // Reported as "admob_sdk" to Adjust, the same source string as the AdMob paths, while
            // TrackingManager receives AD_MANAGER as the platform.
            adView.onPaidEventListener = OnPaidEventListener { adValue ->
                val adjustRevenue = AdjustAdRevenue("admob_sdk")
                adjustRevenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
                TrackingManager.trackingRevAdsMob(
                    activity, adsDetail.idAds,
                    adView.responseInfo?.mediationAdapterClassName, adValue
                )
                TrackingManager.trackingCustomPaidAd(
                    activity,
                    AdsPlatformName.AD_MANAGER,
                    adValue.valueMicros / 1000000.0,
                    adValue.currencyCode,
                    adsDetail.idAds,
                    adView.responseInfo?.mediationAdapterClassName ?: "unknown",
                    AdsPlatformFormatName.BANNER
                )
                Adjust.trackAdRevenue(adjustRevenue)
            }
            adView.adListener = object : com.google.android.gms.ads.AdListener() {
                override fun onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    bannerEventListener?.onAdBannerLoaded(screen, AdsName.AD_MANAGER.value)
                    Log.e(TAG, "Banner: ${StatusAdsResult.LOADED}")

                    viewContain.removeAllViews()
                    viewContain.addView(adView)

                    TrackingManager.logActionStatus(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.SHOWED,
                        AdsName.AD_MANAGER.value,
                        screen
                    )
                }

                // Same fallback order as the AdMob branch: backup load, then log, then LOAD_FAIL
                // tracking.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Code to be executed when an ad request fails.
                    loadBackUpAds(activity, viewContain, screen)
                    Log.e(TAG, "Banner: onError ${adError.message}")

                    TrackingManager.logActionStatus(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.LOAD_FAIL,
                        AdsName.AD_MANAGER.value,
                        screen
                    )
                }

                override fun onAdImpression() {
                    bannerEventListener?.onAdImpression(screen, AdsName.AD_MANAGER.value)
                    TrackingManager.logActionStatus(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.IMPRESSION,
                        AdsName.AD_MANAGER.value,
                        screen
                    )
                }

                override fun onAdOpened() {
                }

                override fun onAdClicked() {
                    bannerEventListener?.onAdBannerClicked(screen, AdsName.AD_MANAGER.value)
                    TrackingManager.logActionStatus(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.CLICKED,
                        AdsName.AD_MANAGER.value,
                        screen
                    )
                }

                override fun onAdClosed() {
                }
            }
        } else if (adsDetail.adsName == AdsName.AD_FAN.value) {
            // Primary com.facebook.ads banner at the fixed 50 dp height. TrackingManager logs in
            // this branch use the fixed screen "ads_banner" while the listener receives the
            // caller's screen, and onMediaDownloaded does nothing here.
            val adView = com.facebook.ads.AdView(
                activity,
                adsDetail.idAds,
                com.facebook.ads.AdSize.BANNER_HEIGHT_50
            )
            adView.loadAd(
                adView
                    .buildLoadAdConfig()
                    .withAdListener(object : NativeAdListener {
                        override fun onMediaDownloaded(ad: Ad) {
                        }

                        // Failure starts loadBackUpAds with the caller's real screen, even though
                        // the LOAD_FAIL log below uses "ads_banner".
                        override fun onError(ad: Ad, adError: AdError) {
                            // Native ad failed to load
                            loadBackUpAds(activity, viewContain, screen)
                            Log.e(TAG, "Banner: onError ${adError.errorMessage}")
                            TrackingManager.logActionStatus(
                                activity,
                                ActionAdsName.BANNER,
                                StatusAdsResult.LOAD_FAIL,
                                AdsName.AD_FAN.value,
                                "ads_banner"
                            )
                        }

                        // The view is added and SHOWED is logged before the listener is told the
                        // banner loaded.
                        override fun onAdLoaded(ad: Ad) {
                            // Native ad is loaded and ready to be displayed
                            viewContain.removeAllViews()
                            viewContain.addView(adView)
                            TrackingManager.logActionStatus(
                                activity,
                                ActionAdsName.BANNER,
                                StatusAdsResult.SHOWED,
                                AdsName.AD_FAN.value,
                                "ads_banner"
                            )

                            bannerEventListener?.onAdBannerLoaded(screen, AdsName.AD_FAN.value)
                            Log.e(TAG, "Banner: ${StatusAdsResult.LOADED}")
                        }

                        // Tracking is logged before the listener is notified, the reverse of the
                        // Google branches.
                        override fun onAdClicked(ad: Ad) {
                            TrackingManager.logActionStatus(
                                activity,
                                ActionAdsName.BANNER,
                                StatusAdsResult.CLICKED,
                                AdsName.AD_FAN.value,
                                "ads_banner"
                            )
                            bannerEventListener?.onAdBannerClicked(screen, AdsName.AD_FAN.value)
                        }

                        // This is the only impression signal in this branch, because
                        // onMediaDownloaded is empty here, unlike in the backup loader.
                        override fun onLoggingImpression(ad: Ad) {
                            // Native ad impression
                            TrackingManager.logActionStatus(
                                activity,
                                ActionAdsName.BANNER,
                                StatusAdsResult.IMPRESSION,
                                AdsName.AD_FAN.value,
                                "ads_banner"
                            )
                            bannerEventListener?.onAdImpression(screen, AdsName.AD_FAN.value)
                        }
                    })
                    .build()
            )
        } else if (adsDetail.adsName == AdsName.AD_IRON.value) {
            // The ironSource path handles its own fallback and stores the shared banner in
            // ConfigAds.instance.
            loadBannerIron(activity, viewContain, screen, adsDetail)
        } else if (adsDetail.adsName == AdsName.AD_MAX.value) {
            // The MAX path attaches its listeners before loading and falls back through
            // loadBackUpAds on failure.
            loadBannerMAX(activity, viewContain, screen, adsDetail)
        } else {
            // For an unknown adsName no load or backup attempt is made, and only the listener
            // hears of it.
            bannerEventListener?.onAdBannerFailed(screen, adsDetail.adsName)
        }
    }
}
