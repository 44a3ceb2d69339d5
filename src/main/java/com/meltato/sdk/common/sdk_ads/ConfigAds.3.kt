package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.model.intertial.InterstitialAds
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference

class ConfigAds {

    companion object {
        private lateinit var instance: ConfigAds
        /**
         * Synchronized so two threads cannot both see the property as uninitialized and each
         * create an instance; every caller gets the same object.
         */
        @Synchronized
        fun getInstance(): ConfigAds {
            if (!::instance.isInitialized) {
                instance = ConfigAds()
            }
            return instance
        }
    }

    /**
     * Primary interstitial holder, consulted before mBackUpInterstitialAds. When it is null, every
     * primary branch is skipped.
     */
    var mInterstitialAds: InterstitialAds? = null
    var mBackUpInterstitialAds: InterstitialAds? = null
    /**
     * Counts shows this object has started. Each successful branch adds exactly one, and failures
     * add nothing.
     */
    var fullAddShowCount = 0
    /**
     * Per-screen settings looked up by screenName. When this is null, every show request fails as
     * OBJECT_ADS_EMPTY.
     */
    var mFullAdDto: FullAdsDto? = null

    // Shows the first full-screen ad for the given screen, trying the primary networks and then the
    // backup ones, and tracks every outcome.
    fun showFullFirstAds(activity: Activity, sourceName: String, screenAds: ScreenAds = ScreenAds.START) {
        val activityWeakReference = WeakReference(activity)
        val nonNullActivity = activityWeakReference.get()
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.BEFORE_SHOW,
            "start_app",
            ActionWithAds.SHOW_ADS,
            "before_show_first_ads_name"
        )
        if (nonNullActivity == null) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ACTIVITY_DESTROY,
                "start_app",
                ActionWithAds.SHOW_ADS,
                "before_show_first_ads_name"
            )
            handleShowFullAdsFail()
            return
        }
        // This branch does not clear the showing flag, unlike the later failures, so the state of
        // the ad already on screen is left alone.
        if (isAnOtherAdsShowing()) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ADS_SHOWING,
                "start_app",
                ActionWithAds.SHOW_ADS,
                "before_show_first_ads_name"
            )
            handleShowFullAdsFail()
            return
        }
        "ConfigAds_ showFullAds tracking show FullAds,fullAddshowCount=${fullAddShowCount}".logAds()
        try {
            // Either flag being true skips ads. Both cases are tracked as
            // NO_INTERNET_OR_PURCHASED.
            if (BaseAdsPreferences.getInstance()
                    .getBoolean("KEY_APP_REMOVE_ADS") || BaseAdsPreferences.getInstance()
                    .getBoolean("KEY_APP_PURCHASE")
            ) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                    "start_app",
                    ActionWithAds.SHOW_ADS,
                    "before_show_first_ads_name"
                )
                setMIsFullAdsShowingAds(false)
                handleShowFullAdsFail()
                return
            }
            // The first entry whose screenName equals sourceName is used. The result is null when
            // mFullAdDto is null, its list is null, or nothing matches, and all three cases are
            // tracked as OBJECT_ADS_EMPTY.
            val fullAdsObject: FullAdsDetails? = mFullAdDto?.fullAdsDetails?.find {
                it.screenName == sourceName
            }
            if (fullAdsObject == null) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_EMPTY,
                    "start_app",
                    ActionWithAds.SHOW_ADS,
                    "before_show_first_ads_name"
                )
                setMIsFullAdsShowingAds(false)
                handleShowFullAdsFail()
                return
            }
            // apply is inline, so the return inside the lambda exits showFullFirstAds itself, not
            // just the lambda. A disabled entry stops the whole call after tracking
            // OBJECT_ADS_DISABLE.
            fullAdsObject.apply {
                if (!this.enableAds) {
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.OBJECT_ADS_DISABLE,
                        "start_app",
                        ActionWithAds.SHOW_ADS,
                        "before_show_first_ads_name"
                    )
                    setMIsFullAdsShowingAds(false)
                    handleShowFullAdsFail()
                    return
                }
            }
            // Iron Ads
            if (IronSource.isInterstitialReady()) {
                // Every show branch does the same steps: count the show, set the showing flag
                // before calling show, track START_SHOW with the network name, then lower
                // firstTimeShow.
                fullAddShowCount += 1
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    "start_app",
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_IRON.value
                )
                mInterstitialAds?.showIronAds()

                // firstTimeShow never goes below zero. For example, 2 becomes 1, then 0, and stays
                // 0 on later shows.
                fullAdsObject.apply {
                    if (firstTimeShow > 0) {
                        firstTimeShow -= 1
                    }
                }
                return
            }

            // Admanager Ads
            if (mInterstitialAds?.mAdManagerInterstitialAd != null) {
                fullAddShowCount += 1
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    "start_app",
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MANAGER.value
                )
                nonNullActivity.let { mInterstitialAds?.showAdManagerAds(it) }

                fullAdsObject.apply {
                    if (firstTimeShow > 0) {
                        firstTimeShow -= 1
                    }
                }
                return
            }

            // Ad Mob Ads
            if (mInterstitialAds?.objectLoadAdmob != null) {
                fullAddShowCount += 1
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    "start_app",
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MOB.value
                )
                nonNullActivity.let { mInterstitialAds?.showAdmobAds(it) }

                fullAdsObject.apply {
                    if (firstTimeShow > 0) {
                        firstTimeShow -= 1
                    }
                }
                return
            }

            // Fan Ad
            mInterstitialAds?.objectLoadFb?.apply {
                if (isAdLoaded) {
                    fullAddShowCount += 1
                    setMIsFullAdsShowingAds(true)
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        "start_app",
                        ActionWithAds.SHOW_ADS,
                        AdsName.AD_FAN.value
                    )
                    mInterstitialAds?.showFanAds()

                    fullAdsObject.apply {
                        if (firstTimeShow > 0) {
                            firstTimeShow -= 1
                        }
                    }
                    return
                }
            }

            // Max Ad
            mInterstitialAds?.maxInterstitialAd?.apply {
                if (isReady) {
                    fullAddShowCount += 1
                    setMIsFullAdsShowingAds(true)
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        "start_app",
                        ActionWithAds.SHOW_ADS,
                        AdsName.AD_MAX.value
                    )
                    mInterstitialAds?.showMaxAds()

                    fullAdsObject.apply {
                        if (firstTimeShow > 0) {
                            firstTimeShow -= 1
                        }
                    }
                    return
                }
            }

            // Backup Ads
            // Backup Admanager
            if (mBackUpInterstitialAds?.mAdManagerInterstitialAd != null) {
                fullAddShowCount += 1
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    "start_app",
                    ActionWithAds.SHOW_ADS,
                    "backup_${AdsName.AD_MANAGER.value}"
                )
                nonNullActivity.let { mBackUpInterstitialAds?.showAdManagerAds(it) }

                fullAdsObject.apply {
                    if (firstTimeShow > 0) {
                        firstTimeShow -= 1
                    }
                }
                return
            }
            // Backup Ad Mob
            if (mBackUpInterstitialAds?.objectLoadAdmob != null) {
                fullAddShowCount += 1
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    "start_app",
                    ActionWithAds.SHOW_ADS,
                    "backup_${AdsName.AD_MOB.value}"
                )
                nonNullActivity.let { mBackUpInterstitialAds?.showAdmobAds(it) }

                fullAdsObject.apply {
                    if (firstTimeShow > 0) {
                        firstTimeShow -= 1
                    }
                }
                return
            }
            // Backup Fan ads

            mBackUpInterstitialAds?.objectLoadFb?.apply {
                if (isAdLoaded) {
                    fullAddShowCount += 1
                    setMIsFullAdsShowingAds(true)
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        "start_app",
                        ActionWithAds.SHOW_ADS,
                        "backup_${AdsName.AD_FAN.value}"
                    )
                    mBackUpInterstitialAds?.showFanAds()

                    fullAdsObject.apply {
                        if (firstTimeShow > 0) {
                            firstTimeShow -= 1
                        }
                    }
                    return
                }
            }

            // Backup Max ads
            mBackUpInterstitialAds?.maxInterstitialAd?.apply {
                if (isReady) {
                    fullAddShowCount += 1
                    setMIsFullAdsShowingAds(true)
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        "start_app",
                        ActionWithAds.SHOW_ADS,
                        "backup_${AdsName.AD_MAX.value}"
                    )
                    mBackUpInterstitialAds?.showMaxAds()

                    fullAdsObject.apply {
                        if (firstTimeShow > 0) {
                            firstTimeShow -= 1
                        }
                    }
                    return
                }
            }
            // When nothing is ready, a load for this screen is requested before the failure is
            // reported, so a later call may find an ad.
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ADS_NOT_EXIST,
                "start_app",
                ActionWithAds.SHOW_ADS,
                "before_show_first_ads_name"
            )
            loadFullAds(nonNullActivity, sourceName)
            handleShowFullAdsFail()
        } catch (e: Exception) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                "start_app",
                ActionWithAds.SHOW_ADS,
                "before_show_first_ads_name"
            )
            setMIsFullAdsShowingAds(false)
            e.message?.logAds()
            handleShowFullAdsFail()
        }
    }


}
