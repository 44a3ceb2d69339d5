/*
 * Loads a Facebook Audience Network native banner ad and renders it into a container the caller
 * supplies. loadNativeFan destroys any ad already held in nativeBannerAd, creates a new one and
 * attaches a listener. That listener logs each stage through showLogEvent and passes it on to the
 * optional AdsEventListener. When the load succeeds for the ad still held in the field, inflateAd
 * builds the banner layout in the container, fills it from that ad's metadata and registers it for
 * clicks. The nativeBannerAd field is the state the two methods share, so each new load replaces
 * what an earlier one rendered.
 */
package com.meltato.sdk.common.sdk_ads.model.native_ads

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd

class NBannerFan {

    /**
     * Holds the most recently created ad: loadNativeFan replaces it, and inflateAd reads its text
     * and click registration from it rather than from its ad parameter.
     */
    var nativeBannerAd: NativeBannerAd? = null

    /**
     * Called from onAdLoaded; it removes every child of container before adding the banner, so the
     * container should hold nothing else the caller needs.
     */
    internal fun inflateAd(ad: NativeBannerAd?, context: Activity, container: ViewGroup) {
        // Detaches the views an earlier rendering registered, before the views are rebuilt and
        // registered again below.
        if (nativeBannerAd != null) {
            nativeBannerAd?.unregisterView()
        }
        // The NativeAdLayout serves only as the inflate parent and as the AdOptionsView's layout
        // argument; it is never added to the container.
        val adView = NativeAdLayout(context)
        val li = LayoutInflater.from(context)
        val adViewRoot = li.inflate(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.native_banner_fb, adView, false)
        container.removeAllViews()
        container.addView(adViewRoot)
        // Add the AdOptionsView
        val adChoicesContainer = container.findViewById<RelativeLayout>(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(context, ad, adView)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdTitle = container.findViewById<TextView>(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.native_ad_title)
        val nativeAdSocialContext =
            container.findViewById<TextView>(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.native_ad_social_context)
        val sponsoredLabel =
            container.findViewById<TextView>(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.native_ad_sponsored_label)
        val nativeAdIconView =
            container.findViewById<MediaView>(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.native_icon_view)
        val nativeAdCallToAction =
            container.findViewById<Button>(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdCallToAction.text = nativeBannerAd?.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space, so the row does not reflow when the
        // ad has no call to action.
        nativeAdCallToAction.visibility =
            if (nativeBannerAd?.hasCallToAction() == true) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeBannerAd?.advertiserName
        nativeAdSocialContext.text = nativeBannerAd?.adSocialContext
        sponsoredLabel.text = nativeBannerAd?.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        nativeBannerAd?.registerViewForInteraction(
            container,
            nativeAdIconView,
            clickableViews
        )
    }

    fun loadNativeFan(
        activity: Activity,
        relativeLayout: ViewGroup,
        idAds: String,
        screen: String,
        callback: AdsEventListener? = null
    ) {
        // Frees the previous ad before the field is overwritten, so only one ad object is held per
        // instance.
        this.nativeBannerAd?.destroy()
        this.nativeBannerAd = NativeBannerAd(activity, idAds)
        // Set a listener to get notified on changes or when the user interact with the ad.
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {}
            // On failure the container is left as it was, and onAdFailedToLoad receives null as
            // its fourth argument.
            override fun onError(ad: Ad, adError: AdError) {
                Log.e(
                    "sdk_ads_tag",
                    "Native_FB_onError" + adError.errorMessage + " " + ad.placementId
                )
                showLogEvent(
                    ActionAdsName.NATIVE_BANNER,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_FAN.value,
                    screen,
                    activity,
                )
                callback?.onAdFailedToLoad(
                    screen, AdsName.AD_FAN.value, relativeLayout,
                    null,
                )
            }

            override fun onAdLoaded(ad: Ad) {
                // Renders only if the loaded ad is still the one in the field, but the LOADED
                // event and onAdLoaded fire in either case.
                if (nativeBannerAd == ad) {
                    inflateAd(nativeBannerAd, activity, relativeLayout)
                }
                showLogEvent(
                    ActionAdsName.NATIVE_BANNER,
                    StatusAdsResult.LOADED,
                    AdsName.AD_FAN.value,
                    screen,
                    activity,
                )
                callback?.onAdLoaded(screen, AdsName.AD_FAN.value, relativeLayout)
            }

            // Clicks and impressions are only logged and passed on; the views are not touched.
            override fun onAdClicked(ad: Ad) {
                showLogEvent(
                    ActionAdsName.NATIVE_BANNER,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_FAN.value,
                    screen,
                    activity,
                )
                callback?.onAdClicked(screen, AdsName.AD_FAN.value)
            }

            override fun onLoggingImpression(ad: Ad) {
                showLogEvent(
                    ActionAdsName.NATIVE_BANNER,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_FAN.value,
                    screen,
                    activity,
                )
                callback?.onAdImpression(screen, AdsName.AD_FAN.value)
            }
        }

        // The listener is bound through the load config built for this request, and results arrive
        // later through the callbacks above.
        nativeBannerAd?.loadAd(
            nativeBannerAd?.buildLoadAdConfig()?.withAdListener(nativeAdListener)?.build()
        )
    }
}
