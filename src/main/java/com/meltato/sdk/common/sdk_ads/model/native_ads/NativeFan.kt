/*
 * Loads Facebook Audience Network native ads and binds their text, media, icon and AdChoices
 * control into app layouts. loadNativeFan binds the ad into a dialog or the activity once it
 * loads. loadNativeFanFragment binds it into a given root view and then publishes it as the shared
 * exit ad in ConfigAds. initNativeFanForExit only preloads that shared exit ad, and
 * showNativeAdExit renders it later. The exit path relies on two ConfigAds fields,
 * mFanNativeAdExit and mAdFanViewExitAppLoaded: the ad renders only when the ad is non-null and
 * the flag is true, and otherwise the caller's fallback runs.
 */
package com.meltato.sdk.common.sdk_ads.model.native_ads

import com.meltato.sdk.common.sdk_ads.e

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.utils.logAdsEvent
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

/**
 * Each instance keeps its own current ad and screen tag, while the exit ad lives in the ConfigAds
 * singleton and is shared by every instance.
 */
class NativeFan {
    /**
     * Holds the ad most recently started by loadNativeFan; the next call to loadNativeFan destroys
     * it before the new ad replaces it.
     */
    var mCurrentNativeAd: NativeAd? = null
    /**
     * Tag passed to logAdsEvent and to the listener callbacks. The listeners read it when they
     * fire, not when the load starts, so changing it while a load is pending changes the tag on
     * that load's events.
     */
    var screen = ""

    /**
     * Finds native_ad_container and ad_choices_container in the dialog when one is given,
     * otherwise in the activity. Both branches then run the same steps, and the layout must
     * contain these ids because the results are used without null checks.
     */
    private fun inflateAd(nativeAd: NativeAd?, context: Activity, dialog: Dialog?) {
        val adView: View?
        // Create a native ad view and register the ad view with the native ad instance.
        if (dialog != null) {
            // Detaches the ad from any views it was registered with before, so calling this again
            // rebinds it to the new view instead of to both.
            nativeAd?.unregisterView()

            // Add the AdOptionsView
            val nativeAdLayout = dialog.findViewById<NativeAdLayout>(R.id.native_ad_container)

            // The view is inflated with attachToRoot false so it gets the parent's layout params,
            // then the container is cleared and it is attached explicitly.
            adView = LayoutInflater.from(context).inflate(R.layout.native_ad_layout, nativeAdLayout, false) as ViewGroup
            // Clearing the container first makes a repeat call replace the earlier ad view rather
            // than stack a second one under it.
            nativeAdLayout.removeAllViews()
            nativeAdLayout.addView(adView)

            // The AdChoices control goes in its own container, which is cleared first so a rebind
            // leaves only one control.
            val adChoicesContainer = dialog.findViewById<ViewGroup>(R.id.ad_choices_container)
            val adOptionsView = AdOptionsView(context, nativeAd, nativeAdLayout)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)

            // Create native UI using the ad metadata.
            val nativeAdIcon: MediaView = adView.findViewById(R.id.native_ad_icon)
            val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
            val nativeAdMedia: MediaView = adView.findViewById(R.id.native_ad_media)
            val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
            val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
            val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
            val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

            // Set the Text.
            nativeAdTitle.text = nativeAd?.advertiserName
            nativeAdBody.text = nativeAd?.adBodyText
            nativeAdSocialContext.text = nativeAd?.adSocialContext
            // INVISIBLE rather than GONE keeps the button's space, so the layout keeps the same
            // shape when the ad has no call to action.
            nativeAdCallToAction.visibility = if (nativeAd?.hasCallToAction() == true) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = nativeAd?.adCallToAction
            sponsoredLabel.text = nativeAd?.sponsoredTranslation

            // Create a list of clickable views
            val clickableViews = ArrayList<View>()
            // Only the title and the call-to-action button open the ad; the media and icon views
            // are passed separately so the SDK can fill them.
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)

            // Register the Title and CTA button to listen for clicks.
            nativeAd?.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews
            )

        } else {
            // Same steps as the dialog branch, with every view looked up in the activity's own
            // hierarchy instead.
            nativeAd?.unregisterView()
            // Add the AdOptionsView
            val nativeAdLayout =
                context.findViewById<NativeAdLayout>(R.id.native_ad_container)

            adView = LayoutInflater.from(context).inflate(
                R.layout.native_ad_layout,
                nativeAdLayout,
                false
            ) as ViewGroup
            nativeAdLayout.removeAllViews()
            nativeAdLayout.addView(adView)

            val adChoicesContainer =
                context.findViewById<ViewGroup>(R.id.ad_choices_container)
            val adOptionsView = AdOptionsView(context, nativeAd, nativeAdLayout)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)

            // Create native UI using the ad metadata.
            val nativeAdIcon: MediaView = adView.findViewById(R.id.native_ad_icon)
            val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
            val nativeAdMedia: MediaView = adView.findViewById(R.id.native_ad_media)
            val nativeAdSocialContext =
                adView.findViewById<TextView>(R.id.native_ad_social_context)
            val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
            val sponsoredLabel =
                adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
            val nativeAdCallToAction =
                adView.findViewById<Button>(R.id.native_ad_call_to_action)

            // Set the Text.
            nativeAdTitle.text = nativeAd?.advertiserName
            nativeAdBody.text = nativeAd?.adBodyText
            nativeAdSocialContext.text = nativeAd?.adSocialContext
            nativeAdCallToAction.visibility =
                if (nativeAd?.hasCallToAction() == true) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = nativeAd?.adCallToAction
            sponsoredLabel.text = nativeAd?.sponsoredTranslation

            // Create a list of clickable views
            val clickableViews = ArrayList<View>()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)

            // Register the Title and CTA button to listen for clicks.
            nativeAd?.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews
            )

        }


    }

    /**
     * Binds an ad under rootView in the layout chosen by layoutType. Unlike inflateAd, it uses
     * safe calls, so a layout without a shimmer, container, AdChoices slot or text field skips
     * that step instead of failing.
     */
    private fun inflateAdFragment(
        nativeAd: NativeAd?,
        context: Activity,
        rootView: View,
        layoutType: AdsLayoutType
    ) {
        val adView: View?
        // Create a native ad view and register the ad view with the native ad instance.
        nativeAd?.unregisterView()
        // Hides the loading placeholder. This also covers showNativeAdExit, which calls this
        // method directly without hiding the placeholder itself.
        val shimmerFrameLayout  =
            rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
        shimmerFrameLayout?.stopShimmer()
        shimmerFrameLayout?.visibility = View.GONE

        // Add the AdOptionsView
        val nativeAdLayout =
            rootView.findViewById<NativeAdLayout>(R.id.native_ad_container)


        // NORMAL_LAYOUT uses native_ad_layout and ROUND_ALL_LAYOUT uses native_ad_layout_round;
        // every other type, for example EXIT_LAYOUT from showNativeAdExit, falls to
        // native_ad_layout_exit.
        adView = when(layoutType) {
            AdsLayoutType.NORMAL_LAYOUT ->
                LayoutInflater.from(context).inflate(
                    R.layout.native_ad_layout,
                    nativeAdLayout,
                    false
                ) as ViewGroup
            AdsLayoutType.ROUND_ALL_LAYOUT -> LayoutInflater.from(context).inflate(
                R.layout.native_ad_layout_round,
                nativeAdLayout,
                false
            ) as ViewGroup
            else -> LayoutInflater.from(context).inflate(
                R.layout.native_ad_layout_exit,
                nativeAdLayout,
                false
            ) as ViewGroup
        }
        // When the container is missing, the inflate above ran with a null parent, and the new
        // view is built and bound but never attached to the screen.
        nativeAdLayout?.removeAllViews()
        nativeAdLayout?.addView(adView)

        val adChoicesContainer =
            rootView.findViewById<ViewGroup>(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(context, nativeAd, nativeAdLayout)
        adChoicesContainer?.removeAllViews()
        adChoicesContainer?.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon: MediaView = adView.findViewById(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia: MediaView = adView.findViewById(R.id.native_ad_media)
        val nativeAdSocialContext =
            adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel =
            adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction =
            adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle?.text = nativeAd?.advertiserName
        nativeAdBody?.text = nativeAd?.adBodyText
        nativeAdSocialContext?.text = nativeAd?.adSocialContext
        nativeAdCallToAction?.visibility =
            if (nativeAd?.hasCallToAction() == true) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction?.text = nativeAd?.adCallToAction
        sponsoredLabel?.text = nativeAd?.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews = ArrayList<View>()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        nativeAd?.registerViewForInteraction(
            adView,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )

    }


    /**
     * Preloads the shared exit ad without showing it. The flag is cleared and the old ad destroyed
     * before the replacement is created, so showNativeAdExit cannot render a stale ad while this
     * load is pending.
     */
    fun initNativeFanForExit(
        activity: Activity,
        idAds: String,
        adsEventListener: AdsEventListener? = null
    ) {
        ConfigAds.instance.mAdFanViewExitAppLoaded = false
        ConfigAds.instance.mFanNativeAdExit?.destroy()
        ConfigAds.instance.mFanNativeAdExit = NativeAd(activity, idAds)

        val nativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets

            }

            // Setting the shared ad to null on failure makes a later showNativeAdExit take its
            // fallback. Events on this path always carry the fixed tag "exit" rather than screen.
            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
                ConfigAds.instance.mFanNativeAdExit = null
                ("Native ad Fan failed to load: " + adError.errorMessage)?.e()
                logAdsEvent(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_FAN.value,
                    "exit"
                )
            }

            // Sets the only flag showNativeAdExit checks besides the non-null ad, so the exit ad
            // becomes showable only after this callback.
            override fun onAdLoaded(ad: Ad) {
                ConfigAds.instance.mAdFanViewExitAppLoaded = true
                logAdsEvent(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.LOADED,
                    AdsName.AD_FAN.value,
                    "exit"
                )
            }

            override fun onAdClicked(ad: Ad) {
                logAdsEvent(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_FAN.value,
                    "exit"
                )
            }

            override fun onLoggingImpression(ad: Ad) {
                logAdsEvent(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_FAN.value,
                    "exit"
                )
            }

        }
        // Safe calls are needed because the shared ad is a mutable property on another object,
        // which Kotlin cannot smart-cast. The load runs asynchronously, and its results arrive
        // only through the listener.
        ConfigAds.instance.mFanNativeAdExit?.loadAd(
            ConfigAds.instance.mFanNativeAdExit?.buildLoadAdConfig()?.withAdListener(nativeAdListener)
                ?.build()
        )
    }

    /**
     * Starts a fresh ad, destroys the previous one held in mCurrentNativeAd, and inflates the new
     * ad into the dialog or the activity once it loads.
     */
    fun loadNativeFan(
        activity: Activity,
        dialog: Dialog?,
        idAds: String,
        callback: AdsEventListener? = null
    ) {
        val nativeAd = NativeAd(activity, idAds)
        mCurrentNativeAd?.destroy()
        mCurrentNativeAd = nativeAd
        val nativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
                ("Native ad Fan failed to load: " + adError.errorMessage + "\n " + adError)?.e()

                // The failure callback receives the activity's native_ads frame, which is looked
                // up in the activity even when a dialog was passed, or null if the activity lacks
                // it.
                val rootView = activity.findViewById<FrameLayout>(R.id.native_ads)
                callback?.onAdFailedToLoad(
                    screen,
                    AdsName.AD_FAN.value,
                    rootView,
                    null
                )

                logAdsEvent(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_FAN.value,
                    screen
                )
            }

            override fun onAdLoaded(ad: Ad) {
                // The caller is notified before the identity check, so the check below guards only
                // the inflation and the LOADED log.
                callback?.onAdLoaded(screen, AdsName.AD_FAN.value, null)

                // nativeAd is the instance created by this call. The view is bound only when the
                // SDK reports that same object as loaded.
                if (nativeAd != ad) {
                    return
                }
                inflateAd(nativeAd, activity, dialog)
                logAdsEvent(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.LOADED,
                    AdsName.AD_FAN.value,
                    screen
                )

            }

            // Each click is logged before the caller's callback runs, and impressions below follow
            // the same order.
            override fun onAdClicked(ad: Ad) {
                logAdsEvent(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_FAN.value,
                    screen
                )

                callback?.onAdClicked(screen, AdsName.AD_FAN.value)
            }

            override fun onLoggingImpression(ad: Ad) {
                logAdsEvent(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_FAN.value,
                    screen
                )

                callback?.onAdImpression(screen, AdsName.AD_FAN.value)
            }

            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
            }
        }

        // buildLoadAdConfig, withAdListener and build attach the listener above to this load;
        // loadAd returns at once.
        val loadAdConfig = nativeAd.buildLoadAdConfig()?.withAdListener(nativeAdListener)?.build()
        nativeAd.loadAd(loadAdConfig)

    }

    /**
     * Renders into the given view and, on success, publishes the ad as the shared exit ad, so
     * showNativeAdExit can render it again later. The previous exit ad is destroyed and the flag
     * cleared first, so the shared ad is unusable until this load succeeds.
     */
    fun loadNativeFanFragment(
        view: View,
        activity: Activity,
        idAds: String,
        callback: AdsEventListener? = null,
        layoutType: AdsLayoutType
    ) {
        ConfigAds.instance.mAdFanViewExitAppLoaded = false
        ConfigAds.instance.mFanNativeAdExit?.destroy()
        val nativeAd = NativeAd(activity, idAds)
        val nativeAdListener = object : NativeAdListener {
            // On failure the shared exit ad stays destroyed with the flag false, so
            // showNativeAdExit will run its fallback.
            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
                logAdsEvent(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_FAN.value,
                    screen
                )

                ("Native ad Fan failed to load: " + adError.errorMessage)?.e()
                val rootView = activity.findViewById<FrameLayout>(R.id.native_ads)
                callback?.onAdFailedToLoad(
                    screen,
                    AdsName.AD_FAN.value,
                    rootView,
                    null
                )
            }

            override fun onAdLoaded(ad: Ad) {
                // The callback and the LOADED log fire for any reported ad. Only the identity
                // check below controls whether the ad is published and rendered.
                callback?.onAdLoaded(screen, AdsName.AD_FAN.value, null)
                logAdsEvent(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.LOADED,
                    AdsName.AD_FAN.value,
                    screen
                )
                if (nativeAd != ad) {
                    return
                }
                // The ad is published only after it loads. For example, a fragment that loads
                // successfully makes a later showNativeAdExit re-bind this same ad in the exit
                // layout.
                ConfigAds.instance.mAdFanViewExitAppLoaded = true
                ConfigAds.instance.mFanNativeAdExit = nativeAd
                val shimmerFrameLayout  =
                    view.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
                shimmerFrameLayout?.stopShimmer()
                shimmerFrameLayout?.visibility = View.GONE
                // Renders with the caller's layoutType. inflateAdFragment hides the shimmer again,
                // so the step above only makes that happen before inflation starts.
                inflateAdFragment(nativeAd, activity, view, layoutType)

            }

            override fun onAdClicked(ad: Ad) {

                logAdsEvent(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_FAN.value,
                    screen
                )
                callback?.onAdClicked(screen, AdsName.AD_FAN.value)
            }

            // Impressions are logged first and then forwarded to the caller, tagged with screen
            // like every other event on this path.
            override fun onLoggingImpression(ad: Ad) {
                logAdsEvent(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_FAN.value,
                    screen
                )
                callback?.onAdImpression(screen, AdsName.AD_FAN.value)
            }

            override fun onMediaDownloaded(ad: Ad) {

            }
        }


        val loadAdConfig = nativeAd.buildLoadAdConfig()?.withAdListener(nativeAdListener)?.build()
        nativeAd.loadAd(loadAdConfig)
    }


    /**
     * Shows the shared exit ad under rootView, or runs nextAction when no loaded exit ad exists.
     */
    fun showNativeAdExit(
        rootView: View?,
        activity: Activity,
        nextAction: (() -> Unit)?
    ) {


        // Both checks are needed, because the ad reference can be non-null while the flag is
        // false, for example during a pending reload after destroy.
        if (ConfigAds.instance.mFanNativeAdExit != null && ConfigAds.instance.mAdFanViewExitAppLoaded) {
            // With a loaded ad but a null rootView, nothing is drawn and nextAction is not run
            // either.
            rootView?.let {
                // Always uses EXIT_LAYOUT, whatever layoutType was used when loadNativeFanFragment
                // first rendered the ad.
                inflateAdFragment(ConfigAds.instance.mFanNativeAdExit, activity, it, AdsLayoutType.EXIT_LAYOUT)
            }
        } else {
            // Runs when initNativeFanForExit failed, is still loading, or was never called.
            nextAction?.invoke()
        }
    }
}
