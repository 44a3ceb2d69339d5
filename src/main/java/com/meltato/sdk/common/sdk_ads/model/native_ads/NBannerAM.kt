/*
 * Loads one AdMob native ad into a caller-supplied container and reports what happens to it.
 * loadNativeAdmob builds an AdLoader. Its forNativeAd callback inflates one of two layouts, binds
 * the ad through populateNativeAdView and swaps the result into the container. Its AdListener logs
 * each lifecycle event through LogEventManager and TrackingManager, then forwards the event to the
 * optional AdsEventListener. populateNativeAdView also installs a paid-event hook that sends
 * revenue to Adjust and TrackingManager. The most recently delivered ad is stored in
 * mCurrentNativeAd, which every call on the same instance shares.
 */
package com.meltato.sdk.common.sdk_ads.model.native_ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.meltato.sdk.common.sdk_ads.utils.thread.CommonAdsExecutor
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

class NBannerAM {
    /**
     * Written each time any load on this instance delivers an ad, so it always points at the
     * newest one. Nothing in this class reads it or destroys it.
     */
    var mCurrentNativeAd: NativeAd? = null

    /**
     * Returns as soon as the request is sent; all results arrive later through the loader
     * callbacks. Any layoutType other than NORMAL_LAYOUT selects the round layout. With a null
     * listener, events are still logged and reported but nobody else is told.
     */
    fun loadNativeAdmob(
        activity: Activity,
        relativeLayout: ViewGroup,
        idAds: String,
        screen: String,
        listener: AdsEventListener? = null,
        layoutType: AdsLayoutType = AdsLayoutType.NORMAL_LAYOUT
    ) {
        // Local to this call and captured by the forNativeAd lambda. A later delivery from this
        // same loader destroys the previous ad before replacing it. On the first delivery it is
        // null, so the destroy is skipped. Separate calls each get their own copy.
        var mNativeAd: NativeAd? = null
        val builder: AdLoader.Builder = AdLoader.Builder(activity, idAds)
        builder.forNativeAd { nativeAd ->
            try {
                mNativeAd?.destroy()
                mNativeAd = nativeAd
                mCurrentNativeAd = nativeAd
                // Inflated with a null parent and attachToRoot false, so the view is only placed
                // once addView runs below. If the layout root is not a NativeAdView, the cast
                // throws and the catch block handles it.
                val adView: NativeAdView =
                    if (layoutType == AdsLayoutType.NORMAL_LAYOUT) {
                        LayoutInflater.from(activity)
                            .inflate(R.layout.admod_native_banner_layout, null, false) as NativeAdView
                    } else {
                        LayoutInflater.from(activity)
                            .inflate(R.layout.admod_native_banner_layout_round, null, false) as NativeAdView
                    }
                // Binding happens before the view is attached, so the container never shows an
                // unbound ad view.
                populateNativeAdView(nativeAd, adView, idAds)
                // Clears whatever the container held, such as a placeholder or an earlier ad view,
                // so it ends up holding only this ad.
                relativeLayout.removeAllViews()
                relativeLayout.addView(adView)
            } catch (e: Exception) {
                // Failures in inflating, binding or attaching are only printed. If one occurs
                // before removeAllViews, the container keeps its old content, and the listener
                // receives no failure callback from this path.
                e.printStackTrace()
            }
        }
        // Video assets begin muted; these options apply to every ad this loader returns.
        val videoOptions: VideoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions: NativeAdOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder.withNativeAdOptions(adOptions)
        // Every override follows one pattern. It picks a StatusAdsResult, logs it with
        // NATIVE_BANNER and the AD_MOB name, and reports it through TrackingManager. Then it
        // forwards the event with the screen to the listener.
        val adLoader: AdLoader = builder.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                // Log the click event or other custom behavior.
                val actionName = ActionAdsName.NATIVE_BANNER
                val statusResult = StatusAdsResult.CLICKED
                LogEventManager.logActionParams(
                    actionName = actionName,
                    statusResult = statusResult,
                    type = AdsName.AD_MOB.value,
                    screen = screen
                )
                // If getInstance or newSingleThreadExecutor yields null, the TrackingManager
                // report is skipped. The local log and the listener callback still run.
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.let {
                    TrackingManager.reportAdsAction(
                        actionName = actionName,
                        actionStatus = statusResult,
                        context = activity,
                        screenName = screen,
                        executor = it
                    )
                }
                listener?.onAdClicked(screen, AdsName.AD_MOB.value)
            }

            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                val actionName = ActionAdsName.NATIVE_BANNER
                val statusResult = StatusAdsResult.CLOSE
                LogEventManager.logActionParams(
                    actionName = actionName,
                    statusResult = statusResult,
                    type = AdsName.AD_MOB.value,
                    screen = screen
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.let {
                    TrackingManager.reportAdsAction(
                        actionName = actionName,
                        actionStatus = statusResult,
                        context = activity,
                        screenName = screen,
                        executor = it
                    )
                }
                listener?.onAdClosed(screen, AdsName.AD_MOB.value)
            }

            // The container is passed back unchanged, so the caller receives the slot whose
            // content this request did not replace.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Code to be executed when an ad request fails.
                val actionName = ActionAdsName.NATIVE_BANNER
                val statusResult = StatusAdsResult.LOAD_FAIL
                LogEventManager.logActionParams(
                    actionName = actionName,
                    statusResult = statusResult,
                    type = AdsName.AD_MOB.value,
                    screen = screen
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.let {
                    TrackingManager.reportAdsAction(
                        actionName = actionName,
                        actionStatus = statusResult,
                        context = activity,
                        screenName = screen,
                        executor = it
                    )
                }
                listener?.onAdFailedToLoad(screen, AdsName.AD_MOB.value, relativeLayout, loadAdError)
            }

            // Maps the SDK's impression callback to the IMPRESSION status.
            override fun onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                val actionName = ActionAdsName.NATIVE_BANNER
                val statusResult = StatusAdsResult.IMPRESSION
                LogEventManager.logActionParams(
                    actionName = actionName,
                    statusResult = statusResult,
                    type = AdsName.AD_MOB.value,
                    screen = screen
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.let {
                    TrackingManager.reportAdsAction(
                        actionName = actionName,
                        actionStatus = statusResult,
                        context = activity,
                        screenName = screen,
                        executor = it
                    )
                }
                listener?.onAdImpression(screen, AdsName.AD_MOB.value)
            }

            // Passes the container to the listener, as the failure callback does, so both outcomes
            // identify the same slot.
            override fun onAdLoaded() {
                super.onAdLoaded()
                val actionName = ActionAdsName.NATIVE_BANNER
                val statusResult = StatusAdsResult.LOADED
                LogEventManager.logActionParams(
                    actionName = actionName,
                    statusResult = statusResult,
                    type = AdsName.AD_MOB.value,
                    screen = screen
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.let {
                    TrackingManager.reportAdsAction(
                        actionName = actionName,
                        actionStatus = statusResult,
                        context = activity,
                        screenName = screen,
                        executor = it
                    )
                }
                listener?.onAdLoaded(screen, AdsName.AD_MOB.value, relativeLayout)
            }

            // The SDK's overlay-opened event is reported under the SHOWED status, not a separate
            // opened status.
            override fun onAdOpened() {
                // Code to be executed when the ad opens an overlay that
                // covers the screen.
                val actionName = ActionAdsName.NATIVE_BANNER
                val statusResult = StatusAdsResult.SHOWED
                LogEventManager.logActionParams(
                    actionName = actionName,
                    statusResult = statusResult,
                    type = AdsName.AD_MOB.value,
                    screen = screen
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.let {
                    TrackingManager.reportAdsAction(
                        actionName = actionName,
                        actionStatus = statusResult,
                        context = activity,
                        screenName = screen,
                        executor = it
                    )
                }
                listener?.onAdOpened(screen, AdsName.AD_MOB.value)
            }
        }).build()
        // Sends one request with default targeting; each call to loadNativeAdmob issues exactly
        // one.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Registers every asset view with the NativeAdView, fills the assets the ad supplies and hides
     * the missing ones. Finally it hands the ad to the view so the SDK can track clicks and
     * impressions.
     */
    private fun populateNativeAdView(
        nativeAd: NativeAd,
        adView: NativeAdView,
        adUnitId: String
    ) {

        // Converts micros to currency units. For example, valueMicros 1500000 becomes 1.5 in
        // adValue.currencyCode. TrackingManager receives the same amount twice, through two
        // different calls, and Adjust receives it last.
        nativeAd.setOnPaidEventListener { adValue ->
            val adjustAdRevenue =
                AdjustAdRevenue("admob_sdk")
            adjustAdRevenue.setRevenue(
                (adValue.valueMicros / 1000000.toDouble()), adValue.currencyCode
            )
            // Receives the adapter class name as it is, possibly null. The custom paid event below
            // replaces null with "unknown".
            TrackingManager.trackingRevAdsMob(
                adView.context, adUnitId, nativeAd.responseInfo?.mediationAdapterClassName, adValue
            )
            TrackingManager.trackingCustomPaidAd(
                context = adView.context,
                platform = AdsPlatformName.AD_MOB,
                value = (adValue.valueMicros / 1000000.toDouble()),
                currency = adValue.currencyCode,
                adUnitId = adUnitId,
                source = nativeAd.responseInfo?.mediationAdapterClassName?:"unknown",
                format = AdsPlatformFormatName.NATIVE
            )
            Adjust.trackAdRevenue(adjustAdRevenue)
        }
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        val mediaView = adView.findViewById<View>(R.id.adAMNative_media) as MediaView
        // Registering each asset view tells the SDK which views display which asset, which the SDK
        // uses for click handling.
        adView.mediaView = mediaView
        adView.headlineView = adView.findViewById(R.id.adAMNative_headline)
        adView.bodyView = adView.findViewById(R.id.adAMNative_body)
        adView.callToActionView = adView.findViewById(R.id.adAMNative_call_to_action)
        adView.iconView = adView.findViewById(R.id.adAMNative_app_icon)
        adView.priceView = adView.findViewById(R.id.adAMNative_price)
        adView.starRatingView = adView.findViewById(R.id.adAMNative_stars)
        adView.storeView = adView.findViewById(R.id.adAMNative_store)
        adView.advertiserView = adView.findViewById(R.id.adAMNative_advertiser)
        (adView.headlineView as? TextView)?.text = nativeAd.headline
        // Populate the remaining assets.
        if (nativeAd.body == null) {
            // Missing text assets use INVISIBLE, which keeps their space so the layout does not
            // shift between ads.
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as? TextView)?.text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as? TextView)?.text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            // Unlike the text assets, a missing icon uses GONE, so its space collapses.
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as? ImageView)?.setImageDrawable(
                nativeAd.icon?.drawable
            )
            // The drawable is set before the view is made visible, so an empty icon frame is never
            // shown.
            adView.iconView?.visibility = View.VISIBLE
        }
        // Price and store are shown only when the ad supplies them, and each is hidden on its own.
        if (nativeAd.price == null) {
            adView.priceView?.visibility = View.INVISIBLE
        } else {
            adView.priceView?.visibility = View.VISIBLE
            (adView.priceView as? TextView)?.text = nativeAd.price
        }
        if (nativeAd.store == null) {
            adView.storeView?.visibility = View.INVISIBLE
        } else {
            adView.storeView?.visibility = View.VISIBLE
            (adView.storeView as? TextView)?.text = nativeAd.store
        }
        if (nativeAd.starRating == null) {
            adView.starRatingView?.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as? RatingBar)?.rating = nativeAd.starRating?.toFloat() ?: 5.0f
            adView.starRatingView?.visibility = View.VISIBLE
        }
        // Same rule as the other text assets: hidden but still occupying space when absent.
        if (nativeAd.advertiser == null) {
            adView.advertiserView?.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as? TextView)?.text = nativeAd.advertiser
            adView.advertiserView?.visibility = View.VISIBLE
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd)

        // Get its video controller.
        val videoController: VideoController? = nativeAd.mediaContent?.videoController
        // Attach video lifecycle callbacks when the ad has video content.
        if (videoController != null && videoController.hasVideoContent()) {
            // Callbacks are attached only when the media actually contains video. onVideoEnd only
            // calls the superclass, so the end of playback triggers no extra behavior here.
            videoController.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    // Publishers should allow native ads to complete video playback before
                    // refreshing or replacing them with another ad in the same UI location.
                    super.onVideoEnd()
                }
            }
        }
    }
}
