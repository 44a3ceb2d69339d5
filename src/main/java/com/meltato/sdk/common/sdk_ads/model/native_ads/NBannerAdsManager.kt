/*
 * Builds a new AdLoader on each loadNativeAds call. The forNativeAd block owns the ad object and
 * the view, while the AdListener only passes outcome events on to the optional AdsEventListener,
 * each tagged with screen and the AD_MANAGER name.
 */
package com.meltato.sdk.common.sdk_ads.model.native_ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Native banner from Ad Manager: the loaded ad replaces the container's views; the listener hears the outcome.
 */
class NBannerAdsManager {
    /**
     * Holds the last ad that was drawn. It is null until the first load succeeds, and each later
     * load destroys the old ad before replacing it.
     */
    var mCurrentNativeAd: NativeAd? = null

    /**
     * When listener is null, outcomes are dropped; the ad is still drawn on success.
     */
    fun loadNativeAds(
        activity: Activity,
        container: ViewGroup,
        adUnitId: String,
        screen: String,
        listener: AdsEventListener? = null
    ) {
        // The loader is local to this call. Two calls in a row run two requests, and both write
        // mCurrentNativeAd and the container.
        val adLoader = AdLoader.Builder(activity, adUnitId)
            .forNativeAd { nativeAd ->
                mCurrentNativeAd?.destroy()
                // The previous ad was destroyed just above, so only the newest ad is held.
                mCurrentNativeAd = nativeAd
                // Inflated with no parent, so the view takes the container's default layout params
                // when it is added.
                val adView = LayoutInflater.from(activity)
                    .inflate(R.layout.admod_native_banner_layout, null, false) as NativeAdView
                // Each asset view is both filled and registered with the NativeAdView, so clicks
                // on it count for the ad. A null asset leaves the text empty.
                adView.headlineView = adView.findViewById<TextView>(R.id.adAMNative_headline).apply { text = nativeAd.headline }
                adView.bodyView = adView.findViewById<TextView>(R.id.adAMNative_body).apply { text = nativeAd.body }
                // A missing icon passes null and leaves the image empty.
                adView.iconView = adView.findViewById<ImageView>(R.id.adAMNative_app_icon).apply { setImageDrawable(nativeAd.icon?.drawable) }
                adView.callToActionView = adView.findViewById<Button>(R.id.adAMNative_call_to_action).apply { text = nativeAd.callToAction }
                // Called after every asset view is registered, so the ad binds to the full set.
                adView.setNativeAd(nativeAd)
                // The container's old views are cleared so that only this ad shows.
                container.removeAllViews()
                container.addView(adView)
            }
            .withAdListener(object : AdListener() {
                // The container goes with the failure so the listener can fill the same view some
                // other way.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    listener?.onAdFailedToLoad(screen, AdsName.AD_MANAGER.value, container, loadAdError)
                }

                // The listener also gets the container on success.
                override fun onAdLoaded() {
                    listener?.onAdLoaded(screen, AdsName.AD_MANAGER.value, container)
                }

                // Clicks are tagged with screen only.
                override fun onAdClicked() {
                    listener?.onAdClicked(screen, AdsName.AD_MANAGER.value)
                }

                // Impressions are tagged with screen only.
                override fun onAdImpression() {
                    listener?.onAdImpression(screen, AdsName.AD_MANAGER.value)
                }
            })
            .build()
        // A default Ad Manager request, with no targeting, starts the load.
        adLoader.loadAd(AdManagerAdRequest.Builder().build())
    }
}
