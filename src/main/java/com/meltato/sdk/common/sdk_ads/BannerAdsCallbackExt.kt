/*
 * Reports each banner ad event as a tracking event and, on load or failure, also updates the
 * screen that holds the banner. Each tracked event is wrapped in a TrackingManagerRunnable tagged
 * with the banner format, LOAD_ADS and the given trackingScreen, and is handed to an executor from
 * CommonAdsExecutor. If getInstance() or newSingleThreadExecutor() returns null, the event is
 * dropped without error. A load clears the loading placeholder and then runs callbackDone. A
 * failure hides the whole container and then runs onFail.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManagerRunnable
import com.meltato.sdk.common.sdk_ads.utils.thread.CommonAdsExecutor
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class BannerAdsCallbackExt(
    private val activity: Activity,
    private val trackingScreen: String,
    private val viewGroup: ViewGroup,
    private val callbackDone: (() -> Unit)?,
    private val onFail: () -> Unit
) : BannerEventListener {
    /**
     * The tracking event is queued first, then the placeholder is cleared, and callbackDone runs
     * last. The callback therefore always sees the placeholder already gone.
     */
    override fun onAdBannerLoaded(param: String, typeAds: String) {
        CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute(
            TrackingManagerRunnable(
                activity,
                ActionAdsName.BANNER,
                trackingScreen,
                StatusAdsResult.LOADED,
                ActionWithAds.LOAD_ADS,
                typeAds
            )
        )
        // The lookup searches only inside viewGroup. If the layout has no bannerAds_loading view,
        // this step is skipped, but callbackDone still runs.
        viewGroup.findViewById<FrameLayout>(R.id.bannerAds_loading)?.let { banneraloading ->
            banneraloading.removeAllViews()
            // GONE rather than INVISIBLE, so the emptied placeholder takes no space next to the
            // loaded banner.
            banneraloading.visibility = View.GONE
        }
        callbackDone?.invoke()
    }

    /**
     * An impression is tagged LOAD_ADS, like every other banner event here, not SHOW_ADS.
     */
    override fun onAdImpression(param: String, typeAds: String) {
        CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute(
            TrackingManagerRunnable(
                activity,
                ActionAdsName.BANNER,
                trackingScreen,
                StatusAdsResult.IMPRESSION,
                ActionWithAds.LOAD_ADS,
                typeAds
            )
        )
    }

    override fun onAdBannerClicked(param: String, typeAds: String) {
        CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute(
            TrackingManagerRunnable(
                activity,
                ActionAdsName.BANNER,
                trackingScreen,
                StatusAdsResult.CLICKED,
                ActionWithAds.LOAD_ADS,
                typeAds
            )
        )
    }

    override fun onAdBannerClose(param: String, typeAds: String) {
        CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute(
            TrackingManagerRunnable(
                activity,
                ActionAdsName.BANNER,
                trackingScreen,
                StatusAdsResult.CLOSE,
                ActionWithAds.LOAD_ADS,
                typeAds
            )
        )
    }

    /**
     * On failure the whole viewGroup is hidden, not just the placeholder, so no empty banner slot
     * is left on screen.
     */
    override fun onAdBannerFailed(param: String, typeAds: String) {
        CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.execute(
            TrackingManagerRunnable(
                activity,
                ActionAdsName.BANNER,
                trackingScreen,
                StatusAdsResult.LOAD_FAIL,
                ActionWithAds.LOAD_ADS,
                typeAds
            )
        )
        viewGroup.visibility = View.GONE
        // onFail runs after the container is hidden, so the caller never sees the failed slot
        // still visible.
        onFail()
    }

    /**
     * Opening the banner sends no tracking event and changes no view.
     */
    override fun onAdBannerOpened(param: String, typeAds: String) {

    }
}
