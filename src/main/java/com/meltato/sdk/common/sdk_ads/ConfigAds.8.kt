package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.model.intertial.InterstitialAds
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.thread.CommonAdsExecutor
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference

/*
* show ads
* */

@Suppress("unused")
class ConfigAds {

    /**
     * The instance field is public, so Java callers can replace or null it; getInstance() then
     * builds a fresh ConfigAds with all counters back at zero.
     */
    companion object {
        @JvmField
        var instance: ConfigAds? = null

        /**
         * Synchronized so two threads calling getInstance() at the same time can't each create
         * their own ConfigAds.
         */
        @Synchronized
        fun getInstance(): ConfigAds {
            return instance ?: ConfigAds().also { instance = it }
        }
    }

    @JvmField
    var fullAddShowCount: Int = 0
    @JvmField
    var mInterstitialAds: InterstitialAds? = null
    @JvmField
    var mBackUpInterstitialAds: InterstitialAds? = null
    @JvmField
    var mFullAdDto: FullAdsDto? = null
    @JvmField
    var mLastTimeShowFullAds: Long = 0

    /**
     * Tries to show one interstitial for screenName. Every path that returns without starting a
     * show calls handleShowFullAdsFail(). Exceptions from the tracking calls before the try block
     * are not caught here.
     */
    fun showFullAdsWithDelay(
        activity: Activity?,
        screenName: String?,
        delayTime: Long,
        messageTrackingId: String?,
    ) {
        // The caller's activity is still held strongly in this scope, so activityRef is null only
        // when no activity was passed in.
        val activityWeakReference = WeakReference(activity)
        val activityRef: Activity? = activityWeakReference.get()
        // This is tracked synchronously for every call, before any check, so each attempt logs
        // BEFORE_SHOW exactly once.
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.BEFORE_SHOW,
            messageTrackingId,
            ActionWithAds.SHOW_ADS,
            "before_show_full_ads_name"
        )
        // Unlike the rejections further down, this one and the next do not call
        // setMIsFullAdsShowingAds(false).
        if (activityRef == null) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ACTIVITY_DESTROY,
                messageTrackingId,
                ActionWithAds.SHOW_ADS,
                "before_show_full_ads_name"
            )
            handleShowFullAdsFail()
            return
        }
        // Checked before the time gap, so a request made while another ad is on screen is logged
        // as ADS_SHOWING, not ADS_SHOW_FAST.
        if (isAnOtherAdsShowing) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ADS_SHOWING,
                messageTrackingId,
                ActionWithAds.SHOW_ADS,
                "before_show_full_ads_name"
            )
            handleShowFullAdsFail()
            return
        }

        "ConfigAds_ showFullAds tracking show FullAds,fullAddshowCount=$fullAddShowCount"
        // Example: delayTime 30000, last show 10000 ms ago gives 10000 < 30000, so the request is
        // rejected, unless the screen is START or START_CUSTOM.
        val currentTime = System.currentTimeMillis()

        // The start screens are exempt from the minimum delay between two full ads
        if (screenName != ScreenAds.START.value && screenName != ScreenAds.START_CUSTOM.value && (currentTime - mLastTimeShowFullAds) < delayTime) {
            setMIsFullAdsShowingAds(false)
            handleShowFullAdsFail()
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ADS_SHOW_FAST,
                messageTrackingId,
                ActionWithAds.SHOW_ADS,
                "before_show_full_ads_name"
            )
            "ConfigAds_ showFullAds block time: ${(currentTime - mLastTimeShowFullAds)}"
            return
        }

        try {
            // A missing preferences instance counts as "not purchased", so ads are still
            // attempted. The else branch runs only when one of the two flags reads true.
            if (BaseAdsPreferences.getInstance()?.getBoolean("KEY_APP_REMOVE_ADS") != true && BaseAdsPreferences.getInstance()
                    ?.getBoolean("KEY_APP_PURCHASE") != true
            ) {

                // Takes the first detail whose screenName matches. If mFullAdDto or its list is
                // null, this is null and the request is tracked as OBJECT_ADS_EMPTY.
                val fullAdsDetail =
                    mFullAdDto?.fullAdsDetails?.find { it1 -> it1.screenName == screenName }
                if (fullAdsDetail == null) {
                    CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                        TrackingManager.trackingAllAds(
                            activity,
                            ActionAdsName.FULL,
                            StatusAdsResult.OBJECT_ADS_EMPTY,
                            messageTrackingId,
                            ActionWithAds.SHOW_ADS,
                            "before_show_full_ads_name"
                        )
                    }
                    setMIsFullAdsShowingAds(false)
                    handleShowFullAdsFail()
                    return
                }

                // The counter on the shared config object goes up before the rate, enable and
                // availability checks. Rejected requests, disabled screens and requests with no
                // loaded ad all advance it. Example: nextTimeShow 3 lets only counts 3, 6, 9…
                // through. A nextTimeShow of 0 throws ArithmeticException, which the catch below
                // tracks as EXCEPTION.
                fullAdsDetail.apply {
                    displayTimeCount++
                }
                // Only every nextTimeShow-th request on this screen may show an ad
                if (fullAdsDetail.displayTimeCount % fullAdsDetail.nextTimeShow != 0) {
                    "ConfigAds_ showFullAds show time count,first=${fullAdsDetail.firstTimeShow},displayTimeCount=${fullAdsDetail.displayTimeCount},next=${fullAdsDetail.nextTimeShow}"

                    CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                        TrackingManager.trackingAllAds(
                            activity,
                            ActionAdsName.FULL,
                            StatusAdsResult.RATE_SHOW_ADS_BLOCK,
                            messageTrackingId,
                            ActionWithAds.SHOW_ADS,
                            "before_show_full_ads_name"
                        )
                    }
                    setMIsFullAdsShowingAds(false)
                    handleShowFullAdsFail()
                    return
                }

                // Checked after the counter increment, so requests on a disabled screen still move
                // the rate cycle forward.
                if (!fullAdsDetail.enableAds) {
                    setMIsFullAdsShowingAds(false)
                    CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                        TrackingManager.trackingAllAds(
                            activity,
                            ActionAdsName.FULL,
                            StatusAdsResult.OBJECT_ADS_DISABLE,
                            messageTrackingId,
                            ActionWithAds.SHOW_ADS,
                            "before_show_full_ads_name"
                        )
                    }
                    handleShowFullAdsFail()
                    return
                }

                // Target network first, then any loaded main ad, then any loaded backup ad
                when {
                    // The first matching branch wins. The screen's target network comes first,
                    // then any ready main ad in the order Iron, Ad Manager, AdMob, FAN, MAX, then
                    // the backup ad. The tracking label shows which tier was used: "target_"
                    // prefix, no prefix, or "backup_" prefix.
                    fullAdsDetail.targetAdsName == AdsName.AD_IRON.value && IronSource.isInterstitialReady() -> {
                        // Every show branch repeats the same steps: count, track START_SHOW off
                        // the calling thread, set the showing flag, call show, then lower
                        // firstTimeShow.
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                "target_" + AdsName.AD_IRON.value
                            )
                        }
                        // The showing flag is raised before the show call, so a second request
                        // arriving meanwhile sees an ad as showing.
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showIronAds()
                        // firstTimeShow is lowered by one per started show and floored at zero.
                        // Example: 2 → 1 → 0 → stays 0.
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }
                    }

                    // For Ad Manager and AdMob, a non-null loaded object is the readiness test.
                    // FAN and MAX also require isAdLoaded or isReady.
                    fullAdsDetail.targetAdsName == AdsName.AD_MANAGER.value && mInterstitialAds?.mAdManagerInterstitialAd != null -> {
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                "target_" + AdsName.AD_MANAGER.value
                            )
                        }
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showAdManagerAds(activityRef)
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }
                    }

                    fullAdsDetail.targetAdsName == AdsName.AD_MOB.value && mInterstitialAds?.objectLoadAdmob != null -> {
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                "target_" + AdsName.AD_MOB.value
                            )
                        }
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showAdmobAds(activityRef)
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }

                    }

                    fullAdsDetail.targetAdsName == AdsName.AD_FAN.value && mInterstitialAds?.objectLoadFb != null && mInterstitialAds?.objectLoadFb?.isAdLoaded == true -> {
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                "target_" + AdsName.AD_FAN.value
                            )
                        }
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showFanAds()
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }

                    }

                    fullAdsDetail.targetAdsName == AdsName.AD_MAX.value && mInterstitialAds?.maxInterstitialAd != null && mInterstitialAds?.maxInterstitialAd!!.isReady -> {
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                "target_" + AdsName.AD_MAX.value
                            )
                        }
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showMaxAds()
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }

                    }

                    // This is the fallback tier. It ignores targetAdsName and uses whichever main
                    // network has an ad ready.
                    IronSource.isInterstitialReady() -> {
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                AdsName.AD_IRON.value
                            )
                        }
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showIronAds()
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }

                    }

                    mInterstitialAds?.mAdManagerInterstitialAd != null -> {
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                AdsName.AD_MANAGER.value
                            )
                        }
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showAdManagerAds(activityRef)
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }

                    }

                    mInterstitialAds?.objectLoadAdmob != null -> {
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                AdsName.AD_MOB.value
                            )
                        }
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showAdmobAds(activityRef)
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }

                    }

                    mInterstitialAds?.objectLoadFb != null && mInterstitialAds?.objectLoadFb?.isAdLoaded == true -> {
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                AdsName.AD_FAN.value
                            )
                        }
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showFanAds()
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }

                    }

                    mInterstitialAds?.maxInterstitialAd != null && mInterstitialAds?.maxInterstitialAd!!.isReady -> {
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                AdsName.AD_MAX.value
                            )
                        }
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showMaxAds()
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }

                    }

                    // Only the backup branches call loadFullAds() after showing, with the same
                    // screen name. The main-ad branches don't reload here.
                    mBackUpInterstitialAds?.mAdManagerInterstitialAd != null -> {
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                "backup_" + AdsName.AD_MANAGER.value
                            )
                        }
                        setMIsFullAdsShowingAds(true)
                        mBackUpInterstitialAds?.showAdManagerAds(activityRef)
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }
                        loadFullAds(activityRef, screenName)
                    }

                    mBackUpInterstitialAds?.objectLoadAdmob != null -> {
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                "backup_" + AdsName.AD_MOB.value
                            )
                        }
                        setMIsFullAdsShowingAds(true)
                        mBackUpInterstitialAds?.showAdmobAds(activityRef)
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }
                        loadFullAds(activityRef, screenName)
                    }

                    mBackUpInterstitialAds?.objectLoadFb != null && mBackUpInterstitialAds?.objectLoadFb?.isAdLoaded == true -> {
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                "backup_" + AdsName.AD_FAN.value
                            )
                        }
                        setMIsFullAdsShowingAds(true)
                        mBackUpInterstitialAds?.showFanAds()
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }
                        loadFullAds(activityRef, screenName)

                    }

                    mBackUpInterstitialAds?.maxInterstitialAd != null && mBackUpInterstitialAds?.maxInterstitialAd!!.isReady -> {
                        fullAddShowCount++
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                "backup_" + AdsName.AD_MAX.value
                            )
                        }
                        setMIsFullAdsShowingAds(true)
                        mBackUpInterstitialAds?.showMaxAds()
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }
                        loadFullAds(activityRef, screenName)

                    }

                    else -> {
                        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.ADS_NOT_EXIST,
                                messageTrackingId,
                                ActionWithAds.SHOW_ADS,
                                "before_show_full_ads_name"
                            )
                        }
                        loadFullAds(activityRef, screenName)
                        handleShowFullAdsFail()
                    }
                }
            } else {
                // Tracked synchronously, unlike the rejections inside the try block, which go
                // through CommonAdsExecutor.
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                    messageTrackingId,
                    ActionWithAds.SHOW_ADS,
                    "before_show_full_ads_name"
                )
                setMIsFullAdsShowingAds(false)
                handleShowFullAdsFail()
            }
        } catch (e: Exception) {
            // Catches anything thrown inside the try, including a zero nextTimeShow. The catch
            // clears the showing flag even if a show branch had already set it.
            CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.EXCEPTION,
                    messageTrackingId,
                    ActionWithAds.SHOW_ADS,
                    "before_show_full_ads_name"
                )
            }

            setMIsFullAdsShowingAds(false)
            e.message
            handleShowFullAdsFail()
        }
    }


}
