/*
 * Loads and shows rewarded ads from one of four sources: Google Mobile Ads with an AdMob or an Ad
 * Manager request, as a plain rewarded or a rewarded interstitial ad, AppLovin MAX, or IronSource.
 * loadRewardAds picks a config entry, checks connectivity and the no-ads preference flags, and
 * dispatches to one private loader. loadBackupRewardAds does the same from a fallback config and
 * routes results through mBackupLoadAdListener. Loaded ads stay in the mRewarded* fields until
 * showRewardedAds uses them, and outcomes are reported to adsLoadListener as a (screen, network
 * name) pair while load, show and revenue events go to tracking. Through getInstance the object is
 * process-wide, so the ad fields and reward callbacks are shared by every caller.
 */
package com.meltato.sdk.common.sdk_ads.model.rewarded

import android.app.Activity
import android.util.Log
import android.widget.Toast

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.listener.LoadAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdAdjFormat
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.RewardedAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.tracking.TrackingParam
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.meltato.sdk.common.sdk_ads.utils.thread.CommonAdsExecutor
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

import java.lang.ref.WeakReference

/**
 * Holds at most one Google rewarded ad, one rewarded interstitial ad and one MAX ad at a time. A
 * loader whose slot is already filled reports onAdLoaded at once, so a new Google ad is only
 * requested after showRewardedAds clears the slot. Instances built directly keep their own slots
 * apart from the one getInstance returns.
 */
class RewardedAdsControl(internal var adsLoadListener: LoadAdsListener) {
    /**
     * Filled by either Google rewarded loader and nulled on load failure, dismissal or show
     * failure. The AdMob and Ad Manager paths share this one slot.
     */
    internal var mRewardedAd: RewardedAd? = null
    /**
     * Filled by either Google rewarded interstitial loader. showRewardedAds uses it only when
     * mRewardedAd is empty.
     */
    internal var mRewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Replaced on each MAX load request. It counts as usable only while isReady is true, because
     * the field keeps its ad after showing.
     */
    private var mRewardedMaxAd: MaxRewardedAd? = null
    /**
     * Set by loadBackupRewardAds. The Google rewarded loaders report to it instead of
     * adsLoadListener when called with showNextAds = true. While it is still null, those reports
     * are dropped by the safe call.
     */
    internal var mBackupLoadAdListener: LoadAdsListener? = null

    /**
     * Receives the reward from both Google rewarded and rewarded interstitial ads.
     */
    var onRewardedListener: ((rewardedItem: RewardItem) -> Unit)? = null
    /**
     * Called from the MAX listener's onUserRewarded, before the REWARDED tracking event is sent.
     */
    var onRewardedMaxListener: ((rewardedItem: MaxReward) -> Unit)? = null
    /**
     * Called when IronSource reports a reward. The placement it receives may be null.
     */
    var onPlacementListener: ((placement: Placement?) -> Unit)? = null

    companion object {
        private const val LOG_TAG = "RewardedManager"

        private var instance: RewardedAdsControl? = null

        /**
         * Synchronized, so two threads cannot both create an instance. The listener argument is
         * used only on the first call. Later calls return the existing object with whatever
         * adsLoadListener it holds at that time.
         */
        @Synchronized
        fun getInstance(adsLoadListener: LoadAdsListener): RewardedAdsControl {
            if (instance == null) {
                instance = RewardedAdsControl(adsLoadListener)
            }
            return instance!!
        }
    }

    /**
     * True for a held Google rewarded or rewarded interstitial ad, or when IronSource reports a
     * video available. The MAX ad is not checked here; its loader and showRewardedAds test isReady
     * themselves.
     */
    private fun isRewardAdExist() : Boolean{
        return mRewardedAd != null || mRewardedInterstitialAd != null || IronSource.isRewardedVideoAvailable()
    }

    /**
     * Loads a Google rewarded ad with an Ad Manager request. showNextAds picks the listener: true
     * sends results to mBackupLoadAdListener for the backup flow, false sends them to
     * adsLoadListener. Either way the type reported is AD_MANAGER. If mRewardedAd already holds an
     * ad from either Google path, this reports loaded at once and makes no request.
     */
    private fun loadRewardAdsManager(
        activity: Activity,
        screen: String,
        adUnitId: String,
        showNextAds: Boolean
    ) {
        val activityRef = WeakReference(activity)
        val activityDis = activityRef.get()
        if (activityDis == null) {
            if (showNextAds) {
                mBackupLoadAdListener?.onAdFailed(screen, AdsName.AD_MANAGER.value)
            } else {
                adsLoadListener.onAdFailed(screen, AdsName.AD_MANAGER.value)
            }
            return
        }
        if (mRewardedAd != null) {
            if (showNextAds) {
                mBackupLoadAdListener?.onAdLoaded(screen, AdsName.AD_MANAGER.value)
            } else {
                adsLoadListener.onAdLoaded(screen, AdsName.AD_MANAGER.value)
            }
            return
        }
        val adRequest = AdManagerAdRequest.Builder().build()
        // The callback captures activityDis, screen and adUnitId and runs later. It is the only
        // place this path fills mRewardedAd.
        RewardedAd.load(activityDis, adUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                if (showNextAds) {
                    mBackupLoadAdListener?.onAdFailed(screen, AdsName.AD_MANAGER.value)
                } else {
                    adsLoadListener.onAdFailed(screen, AdsName.AD_MANAGER.value)
                }
                // A failure whose cause text mentions the manifest app ID turns on
                // ConfigAds.openDebug. Any other cause leaves the flag as it was.
                if (loadAdError.cause != null) {
                    if (loadAdError.cause.toString().contains("Ad Manager app ID in AndroidManifest.xml")) {
                        if (activityDis is Activity) {
                            ConfigAds.getInstance().openDebug = true
                        }
                    }
                }
                mRewardedAd = null
                val typeParam = TrackingParam.TypeParam(
                    actionName = ActionAdsName.REWARDED,
                    statusResult = StatusAdsResult.LOAD_FAIL,
                    type = AdsName.AD_MANAGER.value,
                    screen = screen,
                    errorCode = "${loadAdError.code}",
                    errorMessage = "${loadAdError.message}"
                )
                // Tracking runs on an executor from CommonAdsExecutor. If getInstance or
                // newSingleThreadExecutor yields null, the event is skipped and nothing else
                // changes.
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()
                    ?.let { TrackingManager.trackAdsEvent(activityDis, typeParam, it) }
            }

            override fun onAdLoaded(ad: RewardedAd) {
                // Stored before the listener is told, so a caller that shows the ad from
                // onAdLoaded finds it in the slot.
                mRewardedAd = ad
                if (showNextAds) {
                    mBackupLoadAdListener?.onAdLoaded(screen, AdsName.AD_MANAGER.value)
                } else {
                    adsLoadListener.onAdLoaded(screen, AdsName.AD_MANAGER.value)
                }
                // Each paid event is forwarded to Adjust logging with the ad unit id and the
                // serving adapter's source name. The name stays empty when the response has no
                // loaded adapter info.
                mRewardedAd?.setOnPaidEventListener(object : OnPaidEventListener {
                    override fun onPaidEvent(adValue: AdValue) {
                        val responseInfo: ResponseInfo = mRewardedAd!!.getResponseInfo()
                        var adSourceName = ""
                        val loadedAdapterResponseInfo: AdapterResponseInfo? =
                            responseInfo?.loadedAdapterResponseInfo
                        if (loadedAdapterResponseInfo != null) {
                            adSourceName = loadedAdapterResponseInfo.adSourceName
                        }
                        UtilsAds.logPaidAdResultToAdjust(
                            activityDis,
                            adValue,
                            adUnitId,
                            adSourceName,
                            AdAdjFormat.REWARDED
                        )
                    }
                })
                // The LOADED event carries no error code or message, unlike the LOAD_FAIL event.
                val typeParam = TrackingParam.TypeParam(
                    actionName = ActionAdsName.REWARDED,
                    statusResult = StatusAdsResult.LOADED,
                    type = AdsName.AD_MANAGER.value,
                    screen = screen,
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()
                    ?.let { TrackingManager.trackAdsEvent(activityDis, typeParam, it) }

            }
        })
    }

    /**
     * Same flow as loadRewardAdsManager, but it builds a plain AdRequest and reports AD_MOB. Both
     * loaders share mRewardedAd, so an ad loaded by either path satisfies the early return here.
     */
    private fun loadRewardAdsMod(
        activity: Activity,
        screen: String,
        adUnitId: String,
        showNextAds: Boolean
    ) {

        val activityRef = WeakReference(activity)
        val activityDis = activityRef.get()
        if (activityDis == null) {
            if (showNextAds) {
                mBackupLoadAdListener?.onAdFailed(screen, AdsName.AD_MOB.value)
            } else {
                adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.value)
            }
            return
        }
        if (mRewardedAd != null) {
            if (showNextAds) {
                mBackupLoadAdListener?.onAdLoaded(screen, AdsName.AD_MOB.value)
            } else {
                adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.value)
            }
            return
        }
        val adRequest = AdRequest.Builder().build()
        // The AdMob callbacks mirror the Ad Manager ones: they pick the listener by showNextAds,
        // fill or null mRewardedAd, attach Adjust paid-event logging and track LOADED or
        // LOAD_FAIL.
        RewardedAd.load(activityDis, adUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(p0: LoadAdError) {
                if (showNextAds) {
                    mBackupLoadAdListener?.onAdFailed(screen, AdsName.AD_MOB.value)
                } else {
                    adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.value)
                }
                if (p0.cause != null) {
                    if (p0.cause.toString().contains("Ad Manager app ID in AndroidManifest.xml")) {
                        if (activityDis is Activity) {
                            ConfigAds.getInstance().openDebug = true
                        }
                    }
                }
                mRewardedAd = null

                val typeParam = TrackingParam.TypeParam(
                    actionName = ActionAdsName.REWARDED,
                    statusResult = StatusAdsResult.LOAD_FAIL,
                    type = AdsName.AD_MOB.value,
                    screen = screen,
                    errorCode = "${p0.code}",
                    errorMessage = "${p0.message}"
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()
                    ?.let { TrackingManager.trackAdsEvent(activityDis, typeParam, it) }
            }

            override fun onAdLoaded(ad: RewardedAd) {

                mRewardedAd = ad
                if (showNextAds) {
                    mBackupLoadAdListener?.onAdLoaded(screen, AdsName.AD_MOB.value)
                } else {
                    adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.value)
                }
                mRewardedAd?.setOnPaidEventListener(object : OnPaidEventListener {
                    override fun onPaidEvent(adValue: AdValue) {
                        val responseInfo: ResponseInfo = mRewardedAd!!.getResponseInfo()
                        var adSourceName = ""
                        val loadedAdapterResponseInfo: AdapterResponseInfo? =
                            responseInfo?.loadedAdapterResponseInfo
                        if (loadedAdapterResponseInfo != null) {
                            adSourceName = loadedAdapterResponseInfo.adSourceName
                        }
                        UtilsAds.logPaidAdResultToAdjust(
                            activityDis,
                            adValue,
                            adUnitId,
                            adSourceName,
                            AdAdjFormat.REWARDED
                        )
                    }
                })
                val typeParam = TrackingParam.TypeParam(
                    actionName = ActionAdsName.REWARDED,
                    statusResult = StatusAdsResult.LOADED,
                    type = AdsName.AD_MOB.value,
                    screen = screen,
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()
                    ?.let { TrackingManager.trackAdsEvent(activityDis, typeParam, it) }
            }
        })
    }


    /**
     * Loads a Google rewarded interstitial with a plain AdRequest. This loader has no backup mode:
     * results always go to adsLoadListener tagged AD_MOB, and tracking uses the REWARDED_INTER
     * action. No paid-event listener is attached here.
     */
    private fun loadRewardedInterstitialAds(
        activity: Activity,
        screen: String,
        adUnitId: String
    ) {
        val activityRef = WeakReference(activity)
        val activityDis = activityRef.get()
        if (activityDis == null) {

            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.value)
            return
        }
        // A rewarded interstitial already held from either Google path counts as loaded.
        if (mRewardedInterstitialAd != null) {

            adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.value)
            return
        }
        val adRequest = AdRequest.Builder().build()
        RewardedInterstitialAd.load(
            activityDis,
            adUnitId,
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    mRewardedInterstitialAd = null
                    adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.value)
                    val typeParam = TrackingParam.TypeParam(
                        actionName = ActionAdsName.REWARDED_INTER,
                        statusResult = StatusAdsResult.LOAD_FAIL,
                        type = AdsName.AD_MOB.value,
                        screen = screen,
                        errorCode = "${p0.code}",
                        errorMessage = "${p0.message}"
                    )
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()
                        ?.let {
                            TrackingManager.trackAdsEvent(
                                activityDis,
                                typeParam,
                                it
                            )
                        }
                }

                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    mRewardedInterstitialAd = ad
                    adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.value)
                    val typeParam = TrackingParam.TypeParam(
                        actionName = ActionAdsName.REWARDED_INTER,
                        statusResult = StatusAdsResult.LOADED,
                        type = AdsName.AD_MOB.value,
                        screen = screen,
                    )
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()
                        ?.let {
                            TrackingManager.trackAdsEvent(
                                activityDis,
                                typeParam,
                                it
                            )
                        }
                }


            }
        )
    }

    /**
     * Ad Manager counterpart of loadRewardedInterstitialAds. It builds an AdManagerAdRequest and
     * reports AD_MANAGER, but shares the same mRewardedInterstitialAd slot.
     */
    private fun loadRewardedInterstitialAdsManager(
        activity: Activity,
        screen: String,
        adUnitId: String
    ) {
        val activityRef = WeakReference(activity)
        val activityDis = activityRef.get()
        if (activityDis == null) {

            adsLoadListener.onAdFailed(screen, AdsName.AD_MANAGER.value)
            return
        }
        if (mRewardedInterstitialAd != null) {

            adsLoadListener.onAdLoaded(screen, AdsName.AD_MANAGER.value)
            return
        }
        val adRequest = AdManagerAdRequest.Builder().build()
        RewardedInterstitialAd.load(
            activityDis,
            adUnitId,
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    mRewardedInterstitialAd = null
                    adsLoadListener.onAdFailed(screen, AdsName.AD_MANAGER.value)
                    val typeParam = TrackingParam.TypeParam(
                        actionName = ActionAdsName.REWARDED_INTER,
                        statusResult = StatusAdsResult.LOAD_FAIL,
                        type = AdsName.AD_MANAGER.value,
                        screen = screen,
                        errorCode = "${p0.code}",
                        errorMessage = "${p0.message}"
                    )
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()
                        ?.let {
                            TrackingManager.trackAdsEvent(
                                activityDis,
                                typeParam,
                                it
                            )
                        }
                }

                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    mRewardedInterstitialAd = ad
                    adsLoadListener.onAdLoaded(screen, AdsName.AD_MANAGER.value)
                    val typeParam = TrackingParam.TypeParam(
                        actionName = ActionAdsName.REWARDED_INTER,
                        statusResult = StatusAdsResult.LOADED,
                        type = AdsName.AD_MANAGER.value,
                        screen = screen,
                    )
                    CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()
                        ?.let {
                            TrackingManager.trackAdsEvent(
                                activityDis,
                                typeParam,
                                it
                            )
                        }
                }
            }
        )
    }

    /**
     * Starts IronSource rewarded video. The configured id is passed to IronSource.init as its app
     * key for the REWARDED_VIDEO unit, and the SDK then loads on its own. Loaded is reported
     * either at once, when a video is already available, or later through
     * onRewardedVideoAvailabilityChanged(true).
     */
    private fun loadRewardedIronAds(activity: Activity, screen: String, adUnitId: String) {
        val activityRef = WeakReference(activity)
        val activityDis = activityRef.get()
        if (activityDis == null) {

            adsLoadListener.onAdFailed(screen, AdsName.AD_IRON.value)
            return
        }
        if (IronSource.isRewardedVideoAvailable()) {

            adsLoadListener.onAdLoaded(screen, AdsName.AD_IRON.value)
            return
        }
        Log.e("TAGGGG", "loadRewardedIronAds: ")
        IronSource.init(activity, adUnitId, IronSource.AD_UNIT.REWARDED_VIDEO)
        IronSource.shouldTrackNetworkState(activityDis, true)
        // IronSource keeps one global rewarded listener, so each call replaces the previous one.
        // The screen captured here is the one reported for later closes and show failures.
        IronSource.setRewardedVideoListener(object : RewardedVideoListener {
            override fun onRewardedVideoAdOpened() {
            }

            override fun onRewardedVideoAdClosed() {
                adsLoadListener.onAdDismiss(screen, AdsName.AD_IRON.value)
            }

            // Only a change to available is reported. Availability turning false sends nothing, so
            // this path never calls onAdFailed after the request starts.
            override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
                if (available) {
                    adsLoadListener.onAdLoaded(screen, AdsName.AD_IRON.value)
                }
            }

            override fun onRewardedVideoAdStarted() {
            }

            override fun onRewardedVideoAdEnded() {
            }

            // IronSource rewards reach callers only through onPlacementListener;
            // onRewardedListener is not called on this path.
            override fun onRewardedVideoAdRewarded(placement: Placement?) {
                onPlacementListener?.invoke(placement)
            }

            override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
                adsLoadListener.onAdShowFailed(screen, AdsName.AD_IRON.value)
            }

            override fun onRewardedVideoAdClicked(placement: Placement?) {
            }
        })
    }

    /**
     * Loads a MAX rewarded ad. A ready ad is reported loaded at once. Otherwise the field is
     * reassigned for this ad unit, the revenue and event listeners are attached, and loadAd starts
     * the request. The listeners are set before loadAd so the load callbacks reach them.
     */
    private fun loadRewardedMaxAds(activity: Activity, screen: String, adUnitId: String) {
        val activityRef = WeakReference(activity)
        val activityDis = activityRef.get()
        if (activityDis == null) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MAX.value)
            return
        }
        // isReady, not only a non-null field, decides reuse, because the field keeps its ad after
        // showing.
        if (mRewardedMaxAd != null && mRewardedMaxAd!!.isReady) {

            adsLoadListener.onAdLoaded(screen, AdsName.AD_MAX.value)
            return
        }
        Log.e("TAGGGG", "loadRewardedMaxAds: ")
        mRewardedMaxAd = MaxRewardedAd.getInstance(adUnitId, activity)
        // Each revenue callback goes to reportMaxRevenue with the configured ad unit id.
        mRewardedMaxAd?.setRevenueListener { ad -> reportMaxRevenue(activity, adUnitId, ad) }
        mRewardedMaxAd?.setListener(object : MaxRewardedAdListener {
            // Dismissal is reported to adsLoadListener first, then the CLOSE event is tracked.
            override fun onAdHidden(ad: MaxAd) {
                adsLoadListener.onAdDismiss(screen, AdsName.AD_MAX.value)
                val typeParam = TrackingParam.TypeParam(
                    actionName = ActionAdsName.REWARDED,
                    statusResult = StatusAdsResult.CLOSE,
                    type = AdsName.AD_MAX.value,
                    screen = screen,
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()
                    ?.let {
                        TrackingManager.trackAdsEvent(
                            activityDis,
                            typeParam,
                            it
                        )
                    }
            }

            override fun onAdClicked(ad: MaxAd) {
                val typeParam = TrackingParam.TypeParam(
                    actionName = ActionAdsName.REWARDED,
                    statusResult = StatusAdsResult.CLICKED,
                    type = AdsName.AD_MAX.value,
                    screen = screen,
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.let {
                    TrackingManager.trackAdsEvent(
                        activityDis,
                        typeParam,
                        it
                    )
                }
            }

            // SHOW_FAIL is tracked before the listener hears of the failure. The MaxError details
            // are not passed on.
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                val typeParam = TrackingParam.TypeParam(
                    actionName = ActionAdsName.REWARDED,
                    statusResult = StatusAdsResult.SHOW_FAIL,
                    type = AdsName.AD_MAX.value,
                    screen = screen,
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.let {
                    TrackingManager.trackAdsEvent(
                        activityDis,
                        typeParam,
                        it
                    )
                }
                adsLoadListener.onAdShowFailed(screen, AdsName.AD_MAX.value)

            }

            override fun onAdDisplayed(ad: MaxAd) {
                val typeParam = TrackingParam.TypeParam(
                    actionName = ActionAdsName.REWARDED,
                    statusResult = StatusAdsResult.SHOWED,
                    type = AdsName.AD_MAX.value,
                    screen = screen,
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.let {
                    TrackingManager.trackAdsEvent(
                        activityDis,
                        typeParam,
                        it
                    )
                }
            }

            // A MAX load failure does not call onAdFailed here. It hands over to
            // loadBackupRewardAds, which reports its own loaded or failed result to
            // adsLoadListener tagged AD_MOB. The MAX error is not copied into the LOAD_FAIL event.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                loadBackupRewardAds(activity, screen)
                val typeParam = TrackingParam.TypeParam(
                    actionName = ActionAdsName.REWARDED,
                    statusResult = StatusAdsResult.LOAD_FAIL,
                    type = AdsName.AD_MAX.value,
                    screen = screen,
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.let {
                    TrackingManager.trackAdsEvent(
                        activityDis,
                        typeParam,
                        it
                    )
                }

            }

            // The ad stays in mRewardedMaxAd, and showRewardedAds later finds it through isReady.
            override fun onAdLoaded(ad: MaxAd) {
                adsLoadListener.onAdLoaded(screen, AdsName.AD_MAX.value)
                val typeParam = TrackingParam.TypeParam(
                    actionName = ActionAdsName.REWARDED,
                    statusResult = StatusAdsResult.LOADED,
                    type = AdsName.AD_MAX.value,
                    screen = screen,
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.let {
                    TrackingManager.trackAdsEvent(
                        activityDis,
                        typeParam,
                        it
                    )
                }
            }

            // Video start and completion need no action, since the reward arrives in
            // onUserRewarded.
            override fun onRewardedVideoStarted(ad: MaxAd) {

            }

            override fun onRewardedVideoCompleted(ad: MaxAd) {

            }

            // The caller's callback runs first, then the REWARDED event is tracked.
            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                onRewardedMaxListener?.invoke(reward)
                val typeParam = TrackingParam.TypeParam(
                    actionName = ActionAdsName.REWARDED,
                    statusResult = StatusAdsResult.REWARDED,
                    type = AdsName.AD_MAX.value,
                    screen = screen,
                )
                CommonAdsExecutor.getInstance()?.newSingleThreadExecutor()?.let {
                    TrackingManager.trackAdsEvent(
                        activityDis,
                        typeParam,
                        it
                    )
                }
            }

        })
        // Starts the request; the result arrives in onAdLoaded or onAdLoadFailed above.
        mRewardedMaxAd?.loadAd()
    }

    /**
     * Loads a fallback rewarded ad from config. It is called when the main entry names an unknown
     * network or a MAX load fails. Only AdMob and Ad Manager plain rewarded ads are supported
     * here, and any other network name fails. Every result reaches adsLoadListener tagged AD_MOB,
     * including the early failure and already-loaded cases.
     */
    fun loadBackupRewardAds(activity: Activity, screen: String) {
        val activityRef = WeakReference(activity)
        val activityDis = activityRef.get()
        if (activityDis == null) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.value)
            return
        }
        // Any held Google ad or available IronSource video counts as success, so no backup is
        // loaded over an existing ad.
        if (isRewardAdExist()) {
            adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.value)
            return
        }
        val configAds = ConfigAds.getInstance()
        // The remote entry wins when its idAds has text; otherwise mOtherRewardedAds is used. For
        // example, a null otherReward or one with idAds "" falls back to mOtherRewardedAds, while
        // an otherReward with a non-blank id is used as is.
        val otherReward: BackUpAdsDto? = configAds.mOtherAdsDto?.otherReward
        val otherAdsDto: BackUpAdsDto = if (otherReward?.idAds.isNullOrBlank()) {
            configAds.mOtherRewardedAds
        } else {
            otherReward ?: configAds.mOtherRewardedAds
        }
        // `or` evaluates both sides; a blank network name or a blank id each fails the backup.
        if (otherAdsDto.adsName.isBlank() or otherAdsDto.idAds.isBlank()) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.value)
            return
        }
        // Three gates block loading: no connection, the remove-ads flag or the purchase flag. Any
        // one of them reports failure and stops.
        val activeInternet = UtilsAds.isConnectionAvailable(activity)
        var canShowAdsLocal = true
        if (!activeInternet) {
            canShowAdsLocal = false
        }
        if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS")) {
            canShowAdsLocal = false
        }
        if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE")) {
            canShowAdsLocal = false
        }
        if (!canShowAdsLocal) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.value)
            return
        }
        // Backup results are reported to the main listener for this screen as AdMob.
        mBackupLoadAdListener = object : LoadAdsListener {
            override fun onAdLoaded(param: String, typeAds: String) {
                adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.value)
            }


            override fun onAdFailed(param: String, typeAds: String) {
                adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.value)

            }

            override fun onAdShowFailed(param: String, typeAds: String) {
                adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.value)
            }

            override fun onAdDismiss(param: String, typeAds: String) {
                adsLoadListener.onAdDismiss(screen, AdsName.AD_MOB.value)
            }
        }
        // The loader is called with showNextAds = true so its callbacks go through the
        // mBackupLoadAdListener assigned just above. That assignment must come before this call.
        if (otherAdsDto.adsName == AdsName.AD_MOB.value) {
            loadRewardAdsMod(activity, screen, otherAdsDto.idAds, true)
        } else if (otherAdsDto.adsName == AdsName.AD_MANAGER.value) {
            loadRewardAdsManager(activity, screen, otherAdsDto.idAds, true)
        } else {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.value)
        }

    }

    /**
     * Main entry for loading. It reports loaded if a Google ad or IronSource video is already
     * held. Otherwise it takes the first list entry whose screenName equals
     * ScreenAds.IN_APP.value, and the screen argument only labels the reports. For example, a list
     * whose only entry has another screen name leaves rewardedAdsDetails null and reports failure.
     */
    fun loadRewardAds(
        activity: Activity, screen: String,
        rewardedAdsList: ArrayList<RewardedAdsDetails>
    ) {

        val activityRef = WeakReference(activity)
        val activityDis = activityRef.get()
        if (activityDis == null) {

            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.value)
            return
        }
        if (isRewardAdExist()) {
            adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.value)
            return
        }
        val rewardedAdsDetails: RewardedAdsDetails? = rewardedAdsList
            .firstOrNull { rewardedAds -> rewardedAds.screenName == ScreenAds.IN_APP.value }
        if (rewardedAdsList.isEmpty() || rewardedAdsDetails == null) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.value)
            return
        }
        // The same three gates as the backup path: no connection, the remove-ads flag or the
        // purchase flag each report failure.
        val activeInternet = UtilsAds.isConnectionAvailable(activity)
        var canShowAdsLocal = true
        if (!activeInternet) {
            canShowAdsLocal = false
        }
        if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS")) {
            canShowAdsLocal = false
        }
        if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE")) {
            canShowAdsLocal = false
        }
        if (!canShowAdsLocal) {

            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.value)
            return
        }
        Log.e(LOG_TAG, "otherAdsName = " + rewardedAdsDetails.adsName)
        // AdMob and Ad Manager split on adsType into rewarded interstitial or plain rewarded.
        // IronSource and MAX have one loader each. Any other name falls to loadBackupRewardAds,
        // which repeats the connectivity and purchase checks.
        if (rewardedAdsDetails.adsName == AdsName.AD_MOB.value) {
            if (rewardedAdsDetails.adsType == AdsType.REWARD_INTERSTITIAL_AD.value) {
                loadRewardedInterstitialAds(
                    activity, screen, rewardedAdsDetails.idAds
                )
            } else {
                loadRewardAdsMod(
                    activity, screen, rewardedAdsDetails.idAds, false
                )
            }
        } else if (rewardedAdsDetails.adsName == AdsName.AD_MANAGER.value) {
            if (rewardedAdsDetails.adsType == AdsType.REWARD_INTERSTITIAL_AD.value) {
                loadRewardedInterstitialAdsManager(
                    activity, screen, rewardedAdsDetails.idAds
                )
            } else {
                loadRewardAdsManager(
                    activity, screen, rewardedAdsDetails.idAds, false
                )
            }
        } else if (rewardedAdsDetails.adsName == AdsName.AD_IRON.value) {
            loadRewardedIronAds(
                activity, screen, rewardedAdsDetails.idAds
            )
        } else if (rewardedAdsDetails.adsName == AdsName.AD_MAX.value) {
            loadRewardedMaxAds(
                activity, screen, rewardedAdsDetails.idAds
            )
        } else {
            loadBackupRewardAds(activity, screen)
        }
    }

    /**
     * Shows the first ad available in this order: Google rewarded, Google rewarded interstitial, a
     * ready MAX ad, then an available IronSource video. If none is available, a short toast
     * appears and onAdShowFailed is reported. Early failures and Google results are tagged AD_MOB
     * even when the ad was loaded through Ad Manager. placementName is used only by IronSource.
     */
    fun showRewardedAds(
        activity: Activity, screen: String, placementName: String
    ) {
        val activityRef = WeakReference(activity)
        val activityDis = activityRef.get()
        if (activityDis == null) {
            adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.value)
            return
        }
        // The remove-ads and purchase flags block showing as well as loading, even when an ad is
        // already held.
        if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS")) {
            adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.value)
            return
        }
        if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE")) {
            adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.value)
            return
        }

        if (mRewardedAd != null) {
            // The ad is single-use, so it is released once it is closed or fails to show.
            mRewardedAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    mRewardedAd = null
                    adsLoadListener.onAdDismiss(screen, AdsName.AD_MOB.value)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    mRewardedAd = null
                    adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.value)
                }
            }
            // The reward comes from the earned-reward callback, which is separate from the dismiss
            // callback above.
            mRewardedAd!!.show(activityDis) { rewardItem ->
                notifyRewardListener(this, rewardItem)
            }
        } else if (mRewardedInterstitialAd != null) {
            // Handled like the rewarded ad: the slot is nulled on close or show failure, and the
            // reward goes to the same onRewardedListener.
            mRewardedInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    mRewardedInterstitialAd = null
                    adsLoadListener.onAdDismiss(screen, AdsName.AD_MOB.value)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    mRewardedInterstitialAd = null
                    adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.value)
                }
            }
            mRewardedInterstitialAd!!.show(activityDis) { rewardItem ->
                notifyRewardListenerInterstitial(this, rewardItem)
            }
        } else if (mRewardedMaxAd != null && mRewardedMaxAd!!.isReady) {
            // Dismissal, show failure and reward come through the MAX listener set in
            // loadRewardedMaxAds, tagged AD_MAX.
            mRewardedMaxAd!!.showAd()
        } else if (IronSource.isRewardedVideoAvailable()) {
            // Close, show failure and reward come through the IronSource listener set in
            // loadRewardedIronAds.
            IronSource.showRewardedVideo(placementName)
        } else {
            Toast.makeText(activity, "Ad is not available, please wait and try again", Toast.LENGTH_SHORT).show()
            adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.value)
        }
    }

    /**
     * Sends one MAX impression's revenue to four sinks. First, Adjust ad revenue with source
     * "applovin_max_sdk" in USD, plus the network, unit and placement. Then three TrackingManager
     * calls follow. Adjust and the first two calls use the ad's own adUnitId, while
     * trackingCustomPaidAd uses the id passed in and sends a null network name as "unknown".
     */
    private fun reportMaxRevenue(activity: Activity, adUnitId: String, ad: MaxAd) {
        val adjustAdRevenue = AdjustAdRevenue("applovin_max_sdk")
        adjustAdRevenue.setRevenue(ad.revenue, "USD")
        adjustAdRevenue.setAdRevenueNetwork(ad.networkName)
        adjustAdRevenue.setAdRevenueUnit(ad.adUnitId)
        adjustAdRevenue.setAdRevenuePlacement(ad.placement)
        Adjust.trackAdRevenue(adjustAdRevenue)
        TrackingManager.measureAdRevenue(
            activity,
            "appLovin",
            ad.adUnitId,
            ad.format.label,
            ad.networkName,
            ad.revenue
        )
        TrackingManager.trackingRevAdsMax(
            activity,
            ad.adUnitId,
            ad.revenue,
            ad.revenuePrecision,
            ad.networkName
        )
        TrackingManager.trackingCustomPaidAd(
            activity,
            AdsPlatformName.AD_MAX,
            ad.revenue,
            "USD",
            adUnitId,
            ad.networkName ?: "unknown",
            AdsPlatformFormatName.REWARDED_VIDEO
        )
    }

    /**
     * Passes a Google rewarded reward to the owner's onRewardedListener; nothing happens while
     * that listener is null.
     */
    private fun notifyRewardListener(rewards: RewardedAdsControl, rewardItem: RewardItem) {
        rewards.onRewardedListener?.invoke(rewardItem)
    }

    /**
     * Same target as notifyRewardListener, used for rewarded interstitial rewards.
     */
    private fun notifyRewardListenerInterstitial (rewards: RewardedAdsControl, rewardItem: RewardItem) {
        rewards.onRewardedListener?.invoke(rewardItem)
    }
}
