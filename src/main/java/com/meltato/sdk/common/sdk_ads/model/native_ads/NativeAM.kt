/*
 * Loads AdMob native ads and renders them into a host layout, either at once (initAdMob) or by
 * caching a populated exit-screen view in the ConfigAds singleton for later display
 * (initAdMobExitApp, then showNativeAdExit). Both loaders first require a network connection and
 * that the stored remove-ads and purchase flags are both false. They then build an AdLoader whose
 * native-ad callback inflates a layout and hands it to defaultUnifiedNativeAdView, which binds the
 * ad's assets and registers revenue tracking. Load results go to TrackingManager and to the
 * optional AdsEventListener. showNativeAdExit only shows something after an initAdMobExitApp load
 * has succeeded; otherwise it runs its fallback.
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
import com.adjust.sdk.AdjustConfig
import com.meltato.sdk.common.sdk_ads.ConfigAds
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
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class NativeAM {
    /**
     * Screen label sent to TrackingManager for load results from initAdMob only, so set it before
     * calling that method; initAdMobExitApp always reports "exit" instead. Listener callbacks in
     * both methods pass the literal "exit" regardless of this field.
     */
    var screen = ""

    /**
     * Requests one native ad and, once the SDK delivers it, replaces the contents of parentView's
     * native_ads FrameLayout with the rendered ad. When offline or when ads are disabled, nothing
     * happens and the listener gets no callback.
     */
    fun initAdMob(
        activity: Activity,
        parentView: ViewGroup,
        adsID: String,
        layoutType: AdsLayoutType = AdsLayoutType.NORMAL_LAYOUT,
        listener: AdsEventListener? = null
    ) {
        // Ads are only loaded when online and neither removed nor purchased
        var conditionShowAds = false
        // Offline leaves conditionShowAds false, which makes the whole call a no-op.
        if (UtilsAds.isConnectionAvailable(activity)) {
            val isRemoveAds = BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_REMOVE_ADS")
            val isPurchase = BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_PURCHASE")
            // Either flag suppresses ads; for example, remove-ads false and purchase true gives
            // false.
            conditionShowAds = !isRemoveAds && !isPurchase
        }
        if (conditionShowAds) {
            if (adsID.isNotBlank()) {
                // Local to this call, so the destroy below only releases an ad delivered earlier
                // to this same loader callback, not ads from previous initAdMob calls.
                var mNativeAd: NativeAd? = null
                val builder = AdLoader.Builder(activity, adsID)
                builder.forNativeAd { unifiedNativeAd ->
                    mNativeAd?.destroy()
                    mNativeAd = unifiedNativeAd
                    // Any layoutType other than NORMAL_LAYOUT gets the rounded layout. The safe
                    // cast yields null if the layout root is not a NativeAdView, and the let below
                    // then skips rendering without any callback.
                    val adView: NativeAdView? = if (layoutType == AdsLayoutType.NORMAL_LAYOUT) {
                        LayoutInflater.from(activity)
                            .inflate(R.layout.ad_mob_unified, null, false) as? NativeAdView
                    } else {
                        LayoutInflater.from(activity)
                            .inflate(R.layout.ad_mob_unified_round, null, false) as? NativeAdView
                    }
                    adView?.let {
                        defaultUnifiedNativeAdView(unifiedNativeAd, it, adsID)
                        // parentView must contain a FrameLayout with id native_ads; the lookup
                        // result is used without a null check.
                        val frameLayout = parentView.findViewById<FrameLayout>(R.id.native_ads)
                        // Clearing first keeps exactly one ad view in the container when a new ad
                        // replaces an old one.
                        frameLayout.removeAllViews()
                        frameLayout.addView(adView)
                    }
                }
                // Video ads start muted.
                val videoOptions = VideoOptions.Builder()
                    .setStartMuted(true)
                    .build()
                val adOptions = NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build()
                builder.withNativeAdOptions(adOptions)
                // Each SDK event is forwarded to the listener; load success and failure are also
                // reported to TrackingManager.
                val adLoader = builder.withAdListener(object : AdListener() {

                    override fun onAdClicked() {
                        super.onAdClicked()
                        listener?.onAdClicked("exit", AdsName.AD_MOB.value)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        listener?.onAdClosed("exit", AdsName.AD_MOB.value)
                    }

                    // Tracking runs only when CommonAdsExecutor.getInstance() is non-null. The
                    // listener then receives parentView and the SDK error so it knows which
                    // container failed.
                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        CommonAdsExecutor.getInstance()?.let { commonAdsExecutor ->
                            TrackingManager.trackActionAds(
                                context = activity,
                                actionName = ActionAdsName.NATIVE,
                                statusResult = StatusAdsResult.LOAD_FAIL,
                                type = AdsName.AD_MOB.value,
                                screen = screen,
                                executor = commonAdsExecutor.newSingleThreadExecutor()
                            )
                        }
                        listener?.onAdFailedToLoad("exit", AdsName.AD_MOB.value, parentView, p0)
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        listener?.onAdImpression("exit", AdsName.AD_MOB.value)
                    }

                    // The shimmer placeholder is looked up with a null-safe call, so containers
                    // without one still work.
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        val shimmerContainerNative =
                            parentView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
                        shimmerContainerNative?.stopShimmer()
                        shimmerContainerNative?.visibility = View.GONE
                        CommonAdsExecutor.getInstance()?.let { commonAdsExecutor ->
                            TrackingManager.trackActionAds(
                                context = activity,
                                actionName = ActionAdsName.NATIVE,
                                statusResult = StatusAdsResult.LOADED,
                                type = AdsName.AD_MOB.value,
                                screen = screen,
                                executor = commonAdsExecutor.newSingleThreadExecutor()
                            )
                        }
                        listener?.onAdLoaded("exit", AdsName.AD_MOB.value, parentView)
                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        listener?.onAdOpened("exit", AdsName.AD_MOB.value)
                    }
                }).build()
                // The request is asynchronous; the callbacks above run later.
                adLoader.loadAd(AdRequest.Builder().build())
            } else {
                // A blank ID is reported as a load failure with a null error, so listeners must
                // accept a null LoadAdError.
                listener?.onAdFailedToLoad("exit", AdsName.AD_MOB.value, parentView, null)
            }
        }
    }

    /**
     * Preloads a native ad into a detached view stored in ConfigAds, to be attached later by
     * showNativeAdExit.
     */
    fun initAdMobExitApp(
        activity: Activity,
        adsID: String,
        listener: AdsEventListener? = null
    ) {
        // Reset before any other check, so a new, offline or ads-disabled call makes
        // showNativeAdExit fall back even though a view from an earlier load may still be stored.
        ConfigAds.getInstance().mAdViewExitAppLoaded = false
        var conditionShowAds = false
        if (UtilsAds.isConnectionAvailable(activity)) {
            val isRemoveAds = BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_REMOVE_ADS")
            val isPurchase = BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_PURCHASE")
            conditionShowAds = !isRemoveAds && !isPurchase
        }
        if (conditionShowAds) {
            if (adsID.isNotBlank()) {
                var mNativeAd: NativeAd? = null
                val builder = AdLoader.Builder(activity, adsID)
                builder.forNativeAd { unifiedNativeAd ->
                    mNativeAd?.destroy()
                    mNativeAd = unifiedNativeAd
                    // Hard cast: the exit layout root must be a NativeAdView. It is inflated
                    // without a parent and held in ConfigAds, so it outlives this call.
                    val adView = activity.layoutInflater
                        .inflate(R.layout.ad_mob_unified_exit, null) as NativeAdView
                    ConfigAds.getInstance().mAdMobViewExitApp = adView
                    ConfigAds.getInstance().mAdMobViewExitApp?.let {
                        defaultUnifiedNativeAdView(unifiedNativeAd, it, adsID)
                    }
                }
                val videoOptions = VideoOptions.Builder()
                    .setStartMuted(true)
                    .build()

                // Puts AdChoices at the top right, asks for multiple images and starts videos
                // muted.
                val adOptions = NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .setRequestMultipleImages(true)
                    .setVideoOptions(videoOptions)
                    .build()
                builder.withNativeAdOptions(adOptions)
                val adLoader = builder.withAdListener(object : AdListener() {

                    override fun onAdClicked() {
                        super.onAdClicked()
                        listener?.onAdClicked("exit", AdsName.AD_MOB.value)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        listener?.onAdClosed("exit", AdsName.AD_MOB.value)
                    }

                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        // parentView is null here because the exit view is not attached to any
                        // container yet.
                        listener?.onAdFailedToLoad("exit", AdsName.AD_MOB.value, null, p0)
                        CommonAdsExecutor.getInstance()?.let { commonAdsExecutor ->
                            TrackingManager.trackActionAds(
                                context = activity,
                                actionName = ActionAdsName.NATIVE,
                                statusResult = StatusAdsResult.LOAD_FAIL,
                                type = AdsName.AD_MOB.value,
                                screen = "exit",
                                executor = commonAdsExecutor.newSingleThreadExecutor()
                            )
                        }
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        listener?.onAdImpression("exit", AdsName.AD_MOB.value)
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // Together with the stored view, this flag is what showNativeAdExit checks
                        // before displaying.
                        ConfigAds.getInstance().mAdViewExitAppLoaded = true
                        CommonAdsExecutor.getInstance()?.let { commonAdsExecutor ->
                            TrackingManager.trackActionAds(
                                context = activity,
                                actionName = ActionAdsName.NATIVE,
                                statusResult = StatusAdsResult.LOADED,
                                type = AdsName.AD_MOB.value,
                                screen = "exit",
                                executor = commonAdsExecutor.newSingleThreadExecutor()
                            )
                        }
                        listener?.onAdLoaded("exit", AdsName.AD_MOB.value, null)
                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        listener?.onAdOpened("exit", AdsName.AD_MOB.value)
                    }
                }).build()
                adLoader.loadAd(AdRequest.Builder().build())
            } else {
                listener?.onAdFailedToLoad("exit", AdsName.AD_MOB.value, null, null)
            }
        }
    }


    /**
     * Binds a delivered ad to a NativeAdView by fixed child IDs, registers the ad with the view
     * and attaches revenue tracking. Every layout used by the loaders must provide these IDs; the
     * media child must be a MediaView and the headline a TextView, since both are hard-cast.
     */
    private fun defaultUnifiedNativeAdView(
        ad: NativeAd, view: NativeAdView, adsID: String
    ) {
        // On each paid event, valueMicros is divided by 1,000,000 to get currency units; for
        // example, 25000 micros becomes 0.025. That amount goes to TrackingManager twice (once as
        // the raw event) and then to Adjust. A missing mediation adapter name is sent as "unknown"
        // only in the custom event.
        ad.setOnPaidEventListener {
            val adRevenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB)
            adRevenue.setRevenue(it.valueMicros / 1000000.0, it.currencyCode)
            TrackingManager.trackingRevAdsMob(
                view.context,
                adsID,
                ad.responseInfo?.mediationAdapterClassName,
                it
            )
            TrackingManager.trackingCustomPaidAd(
                view.context,
                AdsPlatformName.AD_MOB,
                it.valueMicros / 1000000.0,
                it.currencyCode,
                adsID,
                ad.responseInfo?.mediationAdapterClassName ?: "unknown",
                AdsPlatformFormatName.NATIVE
            )
            Adjust.trackAdRevenue(adRevenue)
        }
        val mediaView = view.findViewById<View>(R.id.adNative_media)
        view.mediaView = mediaView as MediaView
        view.headlineView = view.findViewById(R.id.adNative_headline)
        view.bodyView = view.findViewById(R.id.adNative_body)
        view.callToActionView = view.findViewById(R.id.adNative_call_to_action)
        view.iconView = view.findViewById(R.id.adNative_app_icon)
        view.priceView = view.findViewById(R.id.adNative_price)
        view.starRatingView = view.findViewById(R.id.adNative_stars)
        view.storeView = view.findViewById(R.id.adNative_store)
        view.advertiserView = view.findViewById(R.id.adNative_advertiser)
        (view.headlineView as TextView).text = ad.headline
        // Missing text assets use INVISIBLE, which keeps their layout space, while a missing icon
        // uses GONE, which collapses it.
        if (ad.body == null) {
            view.bodyView?.visibility = View.INVISIBLE
        } else {
            view.bodyView?.visibility = View.VISIBLE
            (view.bodyView as? TextView)?.text = ad.body
        }
        if (ad.callToAction == null) {
            view.callToActionView?.visibility = View.INVISIBLE
        } else {
            view.callToActionView?.visibility = View.VISIBLE
            (view.callToActionView as? TextView)?.text = ad.callToAction

        }
        if (ad.icon == null) {
            view.iconView?.visibility = View.GONE
        } else {
            (view.iconView as? ImageView)?.setImageDrawable(ad.icon?.drawable)
            view.iconView?.visibility = View.VISIBLE
        }

        if (ad.price == null) {
            view.priceView?.visibility = View.INVISIBLE
        } else {
            view.priceView?.visibility = View.VISIBLE
            (view.priceView as? TextView)?.text = ad.price
        }

        // The store view ends up GONE in both branches; its text is set but not displayed.
        if (ad.store == null) {
            view.storeView?.visibility = View.GONE
        } else {
            view.storeView?.visibility = View.GONE
            (view.storeView as? TextView)?.text = ad.store
        }

        if (ad.starRating == null) {
            view.starRatingView?.visibility = View.INVISIBLE
        } else {
            (view.starRatingView as? RatingBar)?.rating = ad.starRating?.toFloat() ?: 5f
            view.starRatingView?.visibility = View.VISIBLE
        }

        // As with the store view, the advertiser view ends up GONE either way. When advertiser is
        // non-null, its view must exist and be a TextView because of the hard cast.
        if (ad.advertiser == null) {
            view.advertiserView?.visibility = View.GONE
        } else {
            (view.advertiserView as TextView).text = ad.advertiser
            view.advertiserView?.visibility = View.GONE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        view.setNativeAd(ad)
        // Clicks on the call-to-action view are the ones confirmed as ad clicks.
        view.setClickConfirmingView(view.callToActionView)
        // Get the video controller for the ad.
        val vc = ad.mediaContent?.videoController
        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController.
        // The VideoController will call methods on this object when events occur in the video
        // lifecycle.
        if (vc != null) {
            if (vc.hasVideoContent()) {
                // The callbacks object overrides no methods, so registering it adds no behaviour
                // of its own.
                vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {}
            }
        }

    }

    /**
     * Attaches the cached exit ad to parentView's native_ads container if a load has completed.
     * Otherwise it invokes loadFailCallBack, or does nothing if that callback is null.
     */
    fun showNativeAdExit(
        parentView: ViewGroup,
        loadFailCallBack: (() -> Unit)?
    ) {
        if (ConfigAds.getInstance().mAdViewExitAppLoaded && ConfigAds.getInstance().mAdMobViewExitApp != null) {
            val shimmerContainerNative =
                parentView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
            shimmerContainerNative?.stopShimmer()
            shimmerContainerNative?.visibility = View.GONE
            val frameLayout = parentView.findViewById<FrameLayout>(R.id.native_ads)
            frameLayout.removeAllViews()
            // A View can have only one parent, and addView throws if it already has one, so the
            // cached view is detached from its previous container first. This lets the same view
            // be shown several times.
            ConfigAds.getInstance().mAdMobViewExitApp?.let { (it.parent as? ViewGroup)?.removeView(it) }
            frameLayout.addView(ConfigAds.getInstance().mAdMobViewExitApp)
        } else {
            loadFailCallBack?.invoke()
        }
    }
}
