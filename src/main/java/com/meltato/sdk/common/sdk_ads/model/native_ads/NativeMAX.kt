/*
 * Loads an AppLovin MAX ad in the fixed MREC size into the native ad slot of a given layout, and
 * can swap in a preloaded exit ad. initAds checks connectivity and the two stored purchase flags,
 * puts a new MaxAdView into the layout's native_ads FrameLayout, and attaches two listeners before
 * loading. The revenue listener reports each paid impression to Adjust and to TrackingManager. The
 * event listener hides the shimmer placeholder and posts status runnables for each ad event. Every
 * callback reads the shared screen field when it fires, so screen should be set before initAds.
 */
package com.meltato.sdk.common.sdk_ads.model.native_ads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.meltato.sdk.common.sdk_ads.utils.thread.CommonAdsExecutor
import com.facebook.shimmer.ShimmerFrameLayout
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class NativeMAX {
    /**
     * Screen tag passed to every status runnable and listener call, read at event time, so a later
     * change relabels later events.
     */
    var screen: String = ""

    /**
     * parentView must contain a FrameLayout with id native_ads; the ad view is created here but
     * not kept in a field.
     */
    fun initAds(
        activity: Activity,
        parentView: ViewGroup,
        adsID: String,
        listener: AdsEventListener? = null
    ) {
        // Returns without calling the listener when offline or when either stored flag is true.
        if (!UtilsAds.isConnectionAvailable(activity) || BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_REMOVE_ADS") || BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_PURCHASE")
        ) {
            return
        }
        if (adsID.isNotBlank()) {
            // MREC is a fixed 300x250 format, so the height is pinned to 250 dp; on a screen of
            // density 2.0 that gives 500 px.
            val adView = MaxAdView(adsID, MaxAdFormat.MREC, activity)
            adView.id = View.generateViewId()
            val heightPx = AppLovinSdkUtils.dpToPx(activity, 250)
            val flContainer = parentView.findViewById<FrameLayout>(R.id.native_ads)
            adView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)
            adView.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
            // Clears any earlier ad or placeholder, so repeated calls replace the ad rather than
            // stacking views.
            flContainer.removeAllViews()
            flContainer.addView(adView)

            // Report paid impressions to Adjust and the internal trackers
            adView.setRevenueListener { ad ->
                val adjustAdRevenue =
                    AdjustAdRevenue("applovin_max_sdk")
                // The same per-impression revenue, tagged as USD, is sent to Adjust and then to
                // three TrackingManager calls.
                adjustAdRevenue.setRevenue(ad.revenue, "USD")
                adjustAdRevenue.setAdRevenueNetwork(ad.networkName)
                adjustAdRevenue.setAdRevenueUnit(ad.adUnitId)
                adjustAdRevenue.setAdRevenuePlacement(ad.placement)

                Adjust.trackAdRevenue(adjustAdRevenue)

                TrackingManager.measureAdRevenue(
                    context = activity,
                    platform = "appLovin",
                    valueChange = ad.revenue,
                    adUnitId = ad.adUnitId,
                    format = ad.format.label,
                    source = ad.networkName
                )

                TrackingManager.trackingRevAdsMax(
                    context = activity,
                    adUnitId = ad.adUnitId,
                    revenue = ad.revenue,
                    network = ad.revenuePrecision,
                    format = ad.networkName
                )

                // Uses the adsID passed to initAds rather than the ad's own unit id, and
                // substitutes "unknown" when the network name is null.
                TrackingManager.trackingCustomPaidAd(
                    context = activity,
                    platform = AdsPlatformName.AD_MAX,
                    value = ad.revenue,
                    currency = "USD",
                    adUnitId = adsID,
                    source = ad.networkName ?: "unknown",
                    format = AdsPlatformFormatName.NATIVE,
                )
            }

            adView.setListener(object : MaxAdViewAdListener {
                override fun onAdExpanded(ad: MaxAd?) {
                }

                override fun onAdCollapsed(ad: MaxAd?) {
                }

                // Stopping and hiding the shimmer is null-checked, so a layout without
                // shimmer_view_container still loads.
                override fun onAdLoaded(ad: MaxAd?) {
                    val shimmerFrameLayout =
                        parentView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
                    shimmerFrameLayout?.stopShimmer()
                    shimmerFrameLayout?.visibility = View.GONE
                    // Each event asks CommonAdsExecutor for a new single-thread executor; if
                    // either call returns null, the status report is dropped without error.
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute(
                        ActionAdsResultRunnable(
                            ActionAdsName.NATIVE,
                            StatusAdsResult.LOADED,
                            activity,
                            screen,
                        )
                    )
                    // The listener is called on the SDK callback thread after the runnable is
                    // posted, so its order relative to the LOADED report is not fixed.
                    listener?.onAdLoaded(screen, AdsName.AD_MAX.value, parentView)

                }

                // Display and hide events only post a status; the listener is not told.
                override fun onAdDisplayed(ad: MaxAd?) {
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute(
                        ActionAdsResultRunnable(
                            ActionAdsName.NATIVE,
                            StatusAdsResult.SHOWED,
                            activity,
                            screen,
                        )
                    )
                }

                override fun onAdHidden(ad: MaxAd?) {
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute(
                        ActionAdsResultRunnable(
                            ActionAdsName.NATIVE,
                            StatusAdsResult.CLOSE,
                            activity,
                            screen,
                        )
                    )
                }

                override fun onAdClicked(ad: MaxAd?) {
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute(
                        ActionAdsResultRunnable(
                            ActionAdsName.NATIVE,
                            StatusAdsResult.CLICKED,
                            activity,
                            screen,
                        )
                    )
                    // A click both posts CLICKED and notifies the listener.
                    listener?.onAdClicked(screen, AdsName.AD_MAX.value)
                }

                // A failed load posts LOAD_FAIL and passes null as the error argument; the shimmer
                // is not stopped here.
                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute(
                        ActionAdsResultRunnable(
                            ActionAdsName.NATIVE,
                            StatusAdsResult.LOAD_FAIL,
                            activity,
                            screen,
                        )
                    )
                    val errorCode = error?.message
                    val message =
                        "Native Ads mod onAdFailedToLoad,$errorCode \n$error"
                    listener?.onAdFailedToLoad(screen, AdsName.AD_MAX.value, parentView, null)
                }

                // Display failures, along with expand and collapse, are ignored.
                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                }

            })

            // The load starts only after both listeners are attached, so no early callback goes
            // unhandled.
            adView.loadAd()
        } else {
            // A blank id reports failure to the listener straight away, and no view is added.
            val message = "Native ${AdsName.AD_MAX.value} id native null"
            listener?.onAdFailedToLoad(screen, AdsName.AD_MAX.value, parentView, null)
        }
    }

    /**
     * Shows the exit ad view held by ConfigAds only when its loaded flag is set and the view
     * exists; otherwise the fallback runs.
     */
    fun showNativeAdExit(parentView: ViewGroup, function: (() -> Unit)?) {
        if (ConfigAds.getInstance().mAdViewExitAppLoaded && ConfigAds.getInstance().mAdMobViewExitApp != null) {
            val shimmerFrameLayout =
                parentView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
            shimmerFrameLayout?.stopShimmer()
            shimmerFrameLayout?.visibility = View.GONE
            val flContainer = parentView.findViewById<FrameLayout>(R.id.native_ads)
            flContainer.removeAllViews()
            // A View can have only one parent, so it is detached from any earlier container before
            // addView, which would otherwise throw IllegalStateException.
            val exitView = ConfigAds.getInstance().mAdMobViewExitApp
            (exitView?.parent as? ViewGroup)?.removeView(exitView)
            flContainer.addView(exitView)
        } else {
            // The fallback may be null, in which case nothing happens.
            function?.invoke()
        }
    }
}
