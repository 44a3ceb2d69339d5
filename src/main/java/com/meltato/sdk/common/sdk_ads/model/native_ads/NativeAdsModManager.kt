/*
 * Loads Google Mobile Ads native ads, inflates one of the native ad layouts, fills it with the
 * ad's assets and places it into the FrameLayout with id native_ads inside a caller-supplied
 * parent view. initAdManager requests a fresh ad through an AdLoader and forwards its lifecycle
 * events to an AdsEventListener. loadNativeAdsExit only renders an ad the caller already holds.
 * Both paths share defaultUnifiedNativeAdView, which binds assets and hooks paid-event revenue
 * reporting. Both also stop early when there is no connection or when the remove-ads or purchase
 * flag is stored; the screen field travels with every listener callback and load report, so assign
 * it before loading.
 */
package com.meltato.sdk.common.sdk_ads.model.native_ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.meltato.sdk.common.sdk_ads.utils.thread.CommonAdsExecutor
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.MediaView
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class NativeAdsModManager {
    /**
     * Set to each ad delivered by initAdManager on this instance; nothing in this class destroys
     * it, so it stays valid for callers that read it, such as one passing it to loadNativeAdsExit.
     */
    var mCurrentNativeAd: NativeAd? = null
    /**
     * Screen label sent with listener callbacks and load tracking; stays empty unless the caller
     * assigns it.
     */
    var screen = ""

    /**
     * Looks up every asset view in adView by fixed ids, fills them from ad and registers the ad
     * with the view. The layout must contain all those ids, because the media and headline lookups
     * are cast without a null check.
     */
    private fun defaultUnifiedNativeAdView(
        ad: NativeAd,
        adView: NativeAdView,
        adsId: String,
    ) {
        // Each paid event converts micros to currency units, e.g. valueMicros 2500 becomes 0.0025,
        // and always reports to Adjust. The two tracking calls run only for a non-blank ad unit
        // id, so ads rendered by loadNativeAdsExit with an empty id reach Adjust alone.
        ad.setOnPaidEventListener { adValue: AdValue ->
            val revenue = AdjustAdRevenue("admob_sdk")
            revenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
            if (adsId.isNotBlank()) {
                TrackingManager.trackingRevAdsMob(
                    adView.context,
                    adsId,
                    ad.responseInfo?.mediationAdapterClassName,
                    adValue
                )
                // Here the mediation adapter class falls back to "unknown", whereas the call above
                // passes it through as nullable.
                TrackingManager.trackingCustomPaidAd(
                    adView.context,
                    AdsPlatformName.AD_MANAGER,
                    adValue.valueMicros.toDouble() / 1000000.0,
                    adValue.currencyCode,
                    adsId,
                    ad.responseInfo?.mediationAdapterClassName ?: "unknown",
                    AdsPlatformFormatName.NATIVE
                )
            }
            Adjust.trackAdRevenue(revenue)
        }
        // Set the media view.
        adView.mediaView = adView.findViewById<View>(R.id.adNative_media) as MediaView

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.adNative_headline)
        adView.bodyView = adView.findViewById(R.id.adNative_body)
        adView.callToActionView = adView.findViewById(R.id.adNative_call_to_action)
        adView.iconView = adView.findViewById(R.id.adNative_app_icon)
        adView.priceView = adView.findViewById(R.id.adNative_price)
        adView.starRatingView = adView.findViewById(R.id.adNative_stars)
        adView.storeView = adView.findViewById(R.id.adNative_store)
        adView.advertiserView = adView.findViewById(R.id.adNative_advertiser)

        // The headline view must be a TextView.
        (adView.headlineView as TextView).text = ad.headline

        // These assets may be missing, so check them before trying to display them.
        if (ad.body == null) {
            // Missing text assets use INVISIBLE so their space in the layout is kept, while the
            // icon uses GONE and collapses its slot.
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as? TextView)?.text = ad.body
        }
        if (ad.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as? TextView)?.text = ad.callToAction
        }
        if (ad.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as? ImageView)?.setImageDrawable(ad.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }
        if (ad.price == null) {
            adView.priceView?.visibility = View.INVISIBLE
        } else {
            adView.priceView?.visibility = View.VISIBLE
            (adView.priceView as? TextView)?.text = ad.price
        }
        if (ad.store == null) {
            adView.storeView?.visibility = View.GONE
        } else {
            adView.storeView?.visibility = View.GONE
            (adView.storeView as? TextView)?.text = ad.store
        }
        // The rating bar appears only when the ad supplies a star rating.
        if (ad.starRating == null) {
            adView.starRatingView?.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as? RatingBar)?.rating = ad.starRating?.toFloat() ?: 5.0F
            adView.starRatingView?.visibility = View.VISIBLE
        }
        if (ad.advertiser == null) {
            adView.advertiserView?.visibility = View.GONE
        } else {
            (adView.advertiserView as TextView).text = ad.advertiser
            adView.advertiserView?.visibility = View.GONE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(ad)

        adView.setClickConfirmingView(adView.callToActionView)

        // Attach lifecycle callbacks when the ad carries a video.
        val mediaContent = ad.mediaContent
        // Callbacks are attached only when the media content actually has video; the anonymous
        // object overrides nothing, so video events are received but ignored.
        mediaContent?.videoController?.run {
            if (hasVideoContent()) {
                videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {}
            }
        }

    }

    /**
     * Requests one native ad for adsID and renders it into parentView when it arrives.
     * NORMAL_LAYOUT selects the regular layout, and any other layoutType selects the rounded one.
     * The listener receives onAdFailedToLoad with a null error when offline, when a purchase flag
     * disables ads, or when adsID is blank.
     */
    fun initAdManager(
        activity: Activity,
        parentView: ViewGroup,
        adsID: String,
        layoutType: AdsLayoutType = AdsLayoutType.NORMAL_LAYOUT,
        listener: AdsEventListener? = null

    ) {
        // Being offline or having either stored flag set skips the request entirely and reports
        // failure without an error object.
        if (!UtilsAds.isConnectionAvailable(activity) ||
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS") ||
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE")
        ) {
            listener?.onAdFailedToLoad(
                screen,
                AdsName.AD_MANAGER.value,
                parentView,
                null
            )
            return
        }
        if (adsID.isNotBlank()) {
            // mNativeAd is local to this call and captured by the lambda below, so the destroy
            // there affects only an earlier ad delivered to this same loader, never ads from
            // previous initAdManager calls.
            var mNativeAd: NativeAd? = null
            var adView: NativeAdView? = null
            val builder = AdLoader.Builder(activity, adsID)
            builder.forNativeAd { nativeAd: NativeAd ->
                // Destroy the previous ad before keeping the new one.
                mNativeAd?.destroy()
                mNativeAd = nativeAd
                mCurrentNativeAd = nativeAd

                // Inflated without a parent. If the layout root is not a NativeAdView, the cast
                // yields null and the ad is simply not displayed.
                val __adView =
                    if (layoutType == AdsLayoutType.NORMAL_LAYOUT) {
                        LayoutInflater.from(activity)
                            .inflate(R.layout.ad_mob_unified, null, false) as? NativeAdView
                    } else {
                        LayoutInflater.from(activity)
                            .inflate(R.layout.ad_mob_unified_round, null, false) as? NativeAdView
                    }
                adView = __adView

                if (__adView != null) {
                    defaultUnifiedNativeAdView(
                        ad = nativeAd,
                        adView = __adView,
                        adsId = adsID,
                    )
                    // parentView must contain a FrameLayout with id native_ads, since the result
                    // is used without a null check. Its old children are cleared so that only the
                    // new ad shows.
                    val frameLayout =
                        parentView.findViewById<FrameLayout>(R.id.native_ads)
                    frameLayout.removeAllViews()
                    frameLayout.addView(adView)
                }

            }
            // Video ads start muted.
            val videoOptions: VideoOptions =
                VideoOptions.Builder()
                    .setStartMuted(true)
                    .build()
            val adOptions =
                NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            builder.withNativeAdOptions(adOptions)
            val adLoader = builder.withAdListener(object :
                AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    listener?.onAdClicked(screen, AdsName.AD_MANAGER.value)

                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    listener?.onAdClosed(screen, AdsName.AD_MANAGER.value)

                }

                // When the shared executor exists, LOAD_FAIL is reported on a new single-thread
                // executor, then the SDK error goes to the listener. The shimmer placeholder is
                // left visible on this path.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    CommonAdsExecutor.getInstance()
                        ?.let {
                            TrackingManager.reportAdsAction(
                                ActionAdsName.NATIVE,
                                StatusAdsResult.LOAD_FAIL,
                                activity,
                                screen,
                                it.newSingleThreadExecutor()
                            )
                        }
                    val error = """
          Native Ad Manager onAdFailedToLoad,${loadAdError.message} 
          $loadAdError
        """.trimIndent()
                    listener?.onAdFailedToLoad(
                        screen,
                        AdsName.AD_MANAGER.value,
                        parentView,
                        loadAdError
                    )

                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    listener?.onAdImpression(screen, AdsName.AD_MANAGER.value)

                }

                // On success the shimmer placeholder in parentView, if present, is stopped and
                // hidden before LOADED is reported and the listener is notified.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    val shimmerFrameLayout = parentView.findViewById<ShimmerFrameLayout?>(R.id.shimmer_view_container)
                    shimmerFrameLayout?.stopShimmer()
                    shimmerFrameLayout?.visibility = View.GONE
                    CommonAdsExecutor.getInstance()
                        ?.let {
                            TrackingManager.reportAdsAction(
                                ActionAdsName.NATIVE,
                                StatusAdsResult.LOADED,
                                activity,
                                screen,
                                it.newSingleThreadExecutor()
                            )
                        }
                    listener?.onAdLoaded(screen, AdsName.AD_MANAGER.value, parentView)

                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    listener?.onAdOpened(screen, AdsName.AD_MANAGER.value)

                }
            })
                .build()
            // Sends an Ad Manager request with default settings; the results arrive asynchronously
            // through the callbacks set up above.
            adLoader.loadAd(AdManagerAdRequest.Builder().build())

        } else {
            listener?.onAdFailedToLoad(
                screen,
                AdsName.AD_MANAGER.value,
                parentView,
                null
            )
        }
    }

    /**
     * Renders an already-loaded ad into parentView with the exit layout, with no network request
     * and no listener events. function runs only on the early-out paths (no ad, no connection, or
     * ads disabled); after a successful render it is not called.
     */
    fun loadNativeAdsExit(
        activity: Activity,
        parentView: ViewGroup,
        ad: NativeAd? = null,
        function: (() -> Unit)? = null

    ) {
        if (ad == null) {
            function?.invoke()
            return
        }
        if (!UtilsAds.isConnectionAvailable(activity) ||
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS") ||
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE")
        ) {
            function?.invoke()
            return
        } else {
            val __adView =
                LayoutInflater.from(activity).inflate(R.layout.ad_mob_unified_exit, null, false) as? NativeAdView

            if (__adView != null) {
                // The empty ad id makes the paid-event listener set here report only to Adjust,
                // and this call installs a new paid-event listener on the ad it was given.
                defaultUnifiedNativeAdView(
                    ad = ad,
                    adView = __adView,
                    adsId = "",
                )
                val frameLayout = parentView.findViewById<FrameLayout>(R.id.native_ads)
                frameLayout.removeAllViews()
                frameLayout.addView(__adView)
                // Unlike initAdManager, the shimmer is hidden right after the view is attached,
                // because the ad is already loaded.
                val shimmerFrameLayout = parentView.findViewById<ShimmerFrameLayout?>(R.id.shimmer_view_container)
                shimmerFrameLayout?.stopShimmer()
                shimmerFrameLayout?.visibility = View.GONE

            }
        }
    }

}
