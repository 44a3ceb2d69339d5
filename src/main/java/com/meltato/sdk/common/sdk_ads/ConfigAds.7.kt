package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meltato.sdk.common.sdk_ads.model.banner.BannerAds
import com.meltato.sdk.common.sdk_ads.model.db.CommonAdsDataRepository
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.model.intertial.InterstitialAds
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shared entry point for loading banner, native and full-screen ads. Obtain it through
 * getInstance() so every caller sees the same repository and flags.
 */
class ConfigAds {

    companion object {
        /**
         * Synchronized so two threads calling this at once cannot each create their own instance.
         */
        @Synchronized
        fun getInstance(): ConfigAds {
            if (!::instance.isInitialized) {
                instance = ConfigAds()
            }
            return instance
        }
    }

    @JvmField
    var mRepository: CommonAdsDataRepository? = null
    @JvmField
    var mIsFullAdsShowingAds = false
    @JvmField
    var mIsReadyShowFirstAds = false
    @JvmField
    var mEnableAutoReloadFullAds: Boolean = false
    @JvmField
    var mBackUpInterstitialAds: InterstitialAds? = null
    lateinit var mBackupFullAds: BackUpAdsDto

    fun loadBannerAds(
        activity: Activity,
        viewGroup: ViewGroup?,
        screen: String,
        trackingScreen: String,
        failHolder: (() -> Unit)?,
        adsHolder: (() -> Unit)?
    ) {
        // Clears the container before the caller's fail callback runs, so no stale banner or
        // shimmer stays visible after a failure.
        val onFail: () -> Unit = {
            viewGroup?.removeAllViews()
            failHolder?.invoke()
        }
        // Tracking order is BEFORE_LOAD, then exactly one of NO_INTERNET or START_LOAD.
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_ads_name"
        )
        if (!UtilsAds.isConnectionAvailable(activity)) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.BANNER,
                StatusAdsResult.NO_INTERNET,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            onFail.invoke()
            return
        } else {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.BANNER,
                StatusAdsResult.START_LOAD,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
        }
        // Runs on the main thread because it changes views. GlobalScope ties it to no lifecycle,
        // so it still runs after the activity is gone.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // Picks the first enabled banner-type entry for the screen. A null repository or
                // an unknown screen also gives null and takes the fail path.
                val adsDetail = mRepository?.getBannerDto(screen)
                    ?.adsDetails
                    ?.firstOrNull { adsDetail ->
                        adsDetail.adsType == AdsType.BANNER_AD.value && adsDetail.enableAds
                    }
                // Connectivity is checked again because it can change before the coroutine starts.
                // The remove-ads and purchase flags hide the banner even when online.
                if (adsDetail == null || !UtilsAds.isConnectionAvailable(activity) || BaseAdsPreferences.getInstance()
                        .getBoolean("KEY_APP_REMOVE_ADS") || BaseAdsPreferences.getInstance()
                        .getBoolean("KEY_APP_PURCHASE")
                ) {
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                        trackingScreen,
                        ActionWithAds.LOAD_ADS,
                        "before_load_ads_name"
                    )
                    viewGroup?.visibility = View.GONE
                    onFail.invoke()
                    return@launch
                }
                // With a null viewGroup nothing is loaded, and neither adsHolder nor failHolder is
                // called.
                viewGroup?.let {
                    val mBannerAds = BannerAds(
                        BannerAdsCallbackExt(
                            activity,
                            trackingScreen,
                            viewGroup,
                            adsHolder,
                            onFail
                        )
                    )
                    // Errors while setting up views are only logged here. They do not reach the
                    // outer catch, so onFail is not called for them.
                    try {
                        val layoutShimmerContainer = viewGroup.findViewById<FrameLayout>(
                            R.id.bannerAds_loading
                        )
                        layoutShimmerContainer?.removeAllViews()
                        // With a non-null root the shimmer is attached to it. With a null
                        // container the layout is inflated but never shown.
                        LayoutInflater.from(activity).inflate(
                            R.layout.shimmer_loading_small_banner,
                            layoutShimmerContainer
                        )
                        layoutShimmerContainer?.visibility = View.VISIBLE
                        // Resolve the ad network from its name, falling back to AdMob
                        val resultEnum = AdsName.values().firstOrNull { adsEnum ->
                            adsEnum.value == adsDetail.adsName
                        } ?: AdsName.AD_MOB
                        val adsFrame = viewGroup.findViewById<FrameLayout>(
                            R.id.bannerAds_container
                        )
                        // Removes any previous banner so repeated loads do not stack ads in the
                        // frame.
                        adsFrame?.removeAllViews()
                        mBannerAds.showBanner(activity, adsFrame, screen, adsDetail)
                    } catch (ex: Exception) {
                        ("ConfigAds_ loadBannerAds,reinflate shimmer: " + ex.stackTraceToString()).e()
                    }
                }
            } catch (ex: Exception) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.EXCEPTION,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_ads_name"
                )
                onFail.invoke()
                ("ConfigAds_ loadBannerAds ," + ex.stackTraceToString()).e()
            }
        }
    }

    fun loadFullAdsWithId(
        activity: Activity, screen: String?
    ) {
        // Does nothing unless a backup interstitial was set. If it was, mBackupFullAds must be
        // initialised first, or this throws UninitializedPropertyAccessException.
        mBackUpInterstitialAds?.let {
            it.loadFullAdsWithId(
                activity,
                "back_up_full",
                mBackupFullAds.idAds,
                when (mBackupFullAds.adsName) {
                    // Maps the stored network name to its enum. Any unrecognised name loads as
                    // AD_MOB.
                    AdsName.AD_MOB.value -> AdsName.AD_MOB
                    AdsName.AD_FAN.value -> AdsName.AD_FAN
                    AdsName.AD_IRON.value -> AdsName.AD_IRON
                    AdsName.AD_MANAGER.value -> AdsName.AD_MANAGER
                    AdsName.AD_MAX.value -> AdsName.AD_MAX
                    else -> AdsName.AD_MOB
                },
                screen
            )
        }
    }

    fun loadNativeAds(
        activity: Activity,
        containerAds: ViewGroup?,
        screen: String,
        trackingScreen: String,
        layoutType: AdsLayoutType,
        failHolder: (() -> Unit)?,
        adsHolder: (() -> Unit)?
    ) {
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.NATIVE,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_ads_name"
        )
        // Same contract as banner loading: clear the container, then notify the caller.
        val loadFailAction: () -> Unit = {
            containerAds?.removeAllViews()
            failHolder?.invoke()
        }
        GlobalScope.launch(Dispatchers.Main) {
            loadNativeAdsAction(
                screen, activity, containerAds, loadFailAction, trackingScreen, layoutType, adsHolder
            )
        }
    }

    fun loadNativeBannerAds(
        activity: Activity,
        containerAds: ViewGroup?,
        screen: String,
        trackingScreen: String,
        layoutType: AdsLayoutType,
        failHolder: (() -> Unit)?,
        adsHolder: (() -> Unit)?
    ) {
        val activityRef = WeakReference(activity).get() ?: run {
            failHolder?.invoke()
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            loadNativeBannerAdsAction(
                layoutType,
                activity,
                containerAds,
                trackingScreen,
                screen,
                activityRef,
                failHolder,
                adsHolder
            )
        }
    }

    fun setMIsFullAdsShowingAds(mIsFullAdsShowingAds: Boolean) {
        ("ConfigAds_ getData: set mIsFullAdsShowingAds=$mIsFullAdsShowingAds").logData()
        if (!mIsFullAdsShowingAds) this.mIsFullAdsShowingAds = mIsFullAdsShowingAds
    }

    fun showFullAds(activity: Activity, screen: String?, tag: String?) {
        // Both flags are cleared before the show is queued, so anything reading them in the
        // meantime sees them off.
        mIsReadyShowFirstAds = false
        mEnableAutoReloadFullAds = false
        // A zero delay still defers the runnable to a later main-loop pass, so this returns before
        // the ad is shown, even on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(
            showFullAdsRunnable(
                {}, activity, screen, tag
            ), 0
        )
    }

}
