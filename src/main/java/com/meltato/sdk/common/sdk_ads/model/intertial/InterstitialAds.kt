/*
 * Loads and shows full-screen interstitial ads from one of five ad SDKs (AppLovin MAX, Facebook
 * Audience Network, IronSource, AdMob and Ad Manager), choosing the network by a name taken from a
 * FullAdsDto or an AdsName. The public load methods share one gate. They return while an ad is
 * showing, and they return while an earlier load started less than 60 s ago and is still flagged.
 * They stop early when an ad is already ready, and they check connectivity and the remove-ads and
 * purchase preferences before handing off to a private per-network loader. Each loader keeps the
 * loaded SDK object in its own field and reports through the shared LoadAdsListener; the show
 * methods display that object and clear the field. isAdsShowing is set when an ad is shown and
 * cleared on dismiss or failure, or by a 60 s timer on the main looper.
 */
package com.meltato.sdk.common.sdk_ads.model.intertial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.meltato.sdk.common.sdk_ads.listener.LoadAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import java.lang.ref.WeakReference

/**
 * Holds per-instance load and show state. iListener receives every onAdLoaded, onAdFailed,
 * onAdDismiss and onAdShowFailed call from the loaders, keyed by the screen string and the network
 * name passed to them. Instances normally come from the companion's getInstance or getInstance2.
 */
class InterstitialAds(var iListener: LoadAdsListener) {

    /**
     * Set only in AdMob's onAdLoaded and cleared on load failure or by showAdmobAds. The existence
     * checks treat any non-null value as a ready ad.
     */
    var objectLoadAdmob: InterstitialAd? = null
    /**
     * Assigned before its load finishes, so a non-null value can still be loading. Readiness is
     * read from isAdLoaded, not from nullness.
     */
    var objectLoadFb: com.facebook.ads.InterstitialAd? = null
    /**
     * Also created before loadAd runs, so non-null means requested; isReady tells whether it can
     * be shown. showMaxAds nulls it, so the next load builds a new object.
     */
    var maxInterstitialAd: MaxInterstitialAd? = null
    /**
     * Filled only by Ad Manager's onAdLoaded. Neither existence check reads this field; only
     * loadFullAdsManager looks at it.
     */
    var mAdManagerInterstitialAd: AdManagerInterstitialAd? = null
    /**
     * Set to true by the public load methods just before dispatch. Cleared by loader callbacks and
     * early exits, or by the staleness check on the next public call once 60 s have passed since
     * mLastTimeLoadFullAds.
     */
    internal var mIsFullADsLoading: Boolean = false
    /**
     * Incremented once for each dispatch to a loader, and once more in AdMob's onAdFailedToLoad. A
     * failed AdMob attempt therefore adds 2.
     */
    private var fullAddLoadCount: Int = 0
    private var fullAddShowCount: Int = 0
    internal var retryAttempt = 0
    /**
     * Written only through setAdsShowing. While true, every loader and every public load method
     * returns without starting a request.
     */
    var isAdsShowing = false
        private set
    /**
     * Bound to the main looper, so mAdsLoadingRunner always runs on the UI thread, whatever thread
     * posted it.
     */
    private var mAdsLoadingHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * setAdsShowing(true) posts this runnable, so the showing flag drops back to false 60 s later
     * even if no dismiss or failure callback arrives.
     */
    private var mAdsLoadingRunner = Runnable { setAdsShowing(false) }
    /**
     * Wall-clock milliseconds from System.currentTimeMillis() at the last dispatch. It is compared
     * against 60000 to decide whether a flagged load is still in progress.
     */
    private var mLastTimeLoadFullAds = 0L

    /**
     * Has three outcomes. A ready stored object reports onAdLoaded at once. A stored object that
     * is not ready reports onAdFailed and does not start a new request. A null field creates a
     * MaxInterstitialAd, attaches revenue and event listeners, and starts loadAd, whose result
     * arrives through MaxInterstitialListener.
     */
    private fun loadMAXInterstitial(activity: Activity, screenAds: String, idFull: String, trackingScreen: String) {
        val mActivity = WeakReference(activity).get()

        // BEFORE_LOAD is tracked before the activity and showing checks, so every call produces at
        // least one tracking event.
        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.BEFORE_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MAX.value)
        if (mActivity == null) {
            mIsFullADsLoading = false
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ACTIVITY_DESTROY, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MAX.value)
            return iListener.onAdFailed(screenAds, AdsName.AD_MAX.value)
        }
        try {
            // Returns without calling iListener, so a caller waiting for a load result gets no
            // callback while an ad is on screen.
            if (isAdsShowing) {
                TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, AdsName.AD_MAX.value, screenAds)
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_SHOWING, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MAX.value)
                return
            }
            // With the public 60 s gate, a second call after the gate lapses that finds a MAX
            // object still loading takes the not-ready branch and reports failure.
            if (maxInterstitialAd != null) {
                if (maxInterstitialAd!!.isReady) {
                    // The loading flag is cleared before onAdLoaded, so the listener can call a
                    // public load method straight away without being blocked.
                    mIsFullADsLoading = false
                    iListener.onAdLoaded(screenAds, AdsName.AD_MAX.value)
                    TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.SHOW_ADS, AdsName.AD_MAX.value)
                } else {
                    TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_NOT_VALID, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MAX.value)
                    iListener.onAdFailed(screenAds, AdsName.AD_MAX.value)
                }
            } else {
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.START_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MAX.value)
                // Stored in the field before loading, which is why the not-ready branch above can
                // see an object whose load is still pending.
                maxInterstitialAd = MaxInterstitialAd(idFull, mActivity)

                // Every paid impression of this object goes to trackMaxRevenue, together with the
                // configured ad unit id.
                maxInterstitialAd?.setRevenueListener { trackMaxRevenue(activity, idFull, it) }

                // The listener gets this instance along with the screen keys and both activity
                // references, so load and show events for MAX are reported outside this class
                // body.
                maxInterstitialAd?.setListener(MaxInterstitialListener(activity, screenAds, this, trackingScreen, mActivity))
                maxInterstitialAd?.loadAd()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MAX.value)
            iListener.onAdFailed(screenAds, AdsName.AD_MAX.value)
            TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, AdsName.AD_MAX.value, "$screenAds: ${e.message}")
        }
    }

    /**
     * Works like the MAX loader, except that a stored object that is not loaded is only tracked as
     * ADS_NOT_VALID. In that case iListener is not called and mIsFullADsLoading is left as the
     * caller set it, so public loads stay blocked until 60 s pass.
     */
    private fun loadFullFan(activity: Activity, screenAds: String, idFull: String?, trackingScreen: String) {
        val mActivity = WeakReference(activity).get()

        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.BEFORE_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_FAN.value)
        // On this path mIsFullADsLoading is left unchanged.
        if (mActivity == null) {
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ACTIVITY_DESTROY, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_FAN.value)
            return iListener.onAdFailed(screenAds, AdsName.AD_FAN.value)
        }
        try {
            if (isAdsShowing) {
                TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, AdsName.AD_FAN.value, screenAds)
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_SHOWING, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_FAN.value)
                return
            }
            if (objectLoadFb != null) {
                if (objectLoadFb!!.isAdLoaded) {
                    mIsFullADsLoading = false
                    TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_FAN.value)
                    iListener.onAdLoaded(screenAds, AdsName.AD_FAN.value)
                } else {
                    TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_NOT_VALID, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_FAN.value)
                }
            } else {
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.START_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_FAN.value)
                // The id is trimmed, and a null id is passed through as null. The object is stored
                // before loadAd, so isAdLoaded is what separates loading from ready.
                objectLoadFb = com.facebook.ads.InterstitialAd(mActivity, idFull?.trim())
                objectLoadFb?.loadAd(
                        objectLoadFb?.buildLoadAdConfig()
                                ?.withAdListener(
                                        object : InterstitialAdListener {
                                            // Clears the loading flag before notifying, so a
                                            // listener that reacts by showing or reloading is not
                                            // stopped by the 60 s gate.
                                            override fun onAdLoaded(ad: Ad) {
                                                mIsFullADsLoading = false
                                                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.LOADED, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_FAN.value)
                                                iListener.onAdLoaded(screenAds, AdsName.AD_FAN.value)
                                                TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.LOADED, AdsName.AD_FAN.value, screenAds)

                                            }

                                            // On error the field is nulled, so the next call
                                            // builds a fresh object instead of reporting
                                            // ADS_NOT_VALID. setAdsShowing(false) also cancels any
                                            // pending 60 s timer. The flag and field are both
                                            // reset before iListener is told.
                                            override fun onError(ad: Ad, adError: AdError) {
                                                setAdsShowing(false)

                                                TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.LOAD_FAIL, AdsName.AD_FAN.value, screenAds)
                                                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.LOAD_FAIL, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_FAN.value)
                                                objectLoadFb = null
                                                mIsFullADsLoading = false
                                                loadBackupAds(mActivity, screenAds)
                                                iListener.onAdFailed(screenAds, AdsName.AD_FAN.value)
                                            }

                                            // Setting the flag again restarts the 60 s timer that
                                            // showFanAds already posted. The window therefore
                                            // counts from the moment the ad actually appears.
                                            override fun onInterstitialDisplayed(ad: Ad) {
                                                setAdsShowing(true)

                                                TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.SHOWED, AdsName.AD_FAN.value, screenAds)
                                                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.SHOWED, trackingScreen, ActionWithAds.SHOW_ADS, AdsName.AD_FAN.value)

                                            }

                                            // The flag is cleared and the timer cancelled before
                                            // onAdDismiss, so a listener that loads the next ad
                                            // from inside the callback passes the isAdsShowing
                                            // checks.
                                            override fun onInterstitialDismissed(ad: Ad) {
                                                setAdsShowing(false)

                                                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.CLOSE, trackingScreen, ActionWithAds.SHOW_ADS, AdsName.AD_FAN.value)
                                                iListener.onAdDismiss(screenAds, AdsName.AD_FAN.value)
                                                TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.CLOSE, AdsName.AD_FAN.value, screenAds)
                                            }

                                            override fun onAdClicked(ad: Ad) {

                                                TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.CLICKED, AdsName.AD_FAN.value, screenAds)
                                                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.CLICKED, trackingScreen, ActionWithAds.SHOW_ADS, AdsName.AD_FAN.value)
                                            }

                                            override fun onLoggingImpression(ad: Ad) {
                                                TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.IMPRESSION, AdsName.AD_FAN.value, screenAds)
                                                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.IMPRESSION, trackingScreen, ActionWithAds.SHOW_ADS, AdsName.AD_FAN.value)

                                            }

                                        })
                                ?.build())
            }

        } catch (e: Exception) {
            iListener.onAdFailed(screenAds, AdsName.AD_FAN.value)
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_FAN.value)
            e.printStackTrace()
            TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, AdsName.AD_FAN.value, "$screenAds: ${e.message}")
        }
    }

    /**
     * Keeps no object field, because IronSource holds interstitial state inside the SDK. A ready
     * ad reports onAdLoaded at once. Otherwise the method initialises the SDK with the trimmed id
     * for the interstitial unit, registers a listener and calls loadInterstitial.
     */
    private fun loadFullIron(activity: Activity, screenAds: String, idFull: String?, trackingScreen: String) {
        val mActivity = WeakReference(activity).get()

        // Like the other loaders, the showing check below returns silently and sends nothing to
        // iListener.
        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.BEFORE_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_IRON.value)
        if (mActivity == null) {
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ACTIVITY_DESTROY, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_IRON.value)
            return iListener.onAdDismiss(screenAds, AdsName.AD_IRON.value)
        }
        try {
            if (isAdsShowing) {
                TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_SHOWING, AdsName.AD_IRON.value, screenAds)
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_SHOWING, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_IRON.value)

                return
            }
            // This is the same SDK-wide readiness that hasFullAdsExist reads. A ready ad loaded
            // earlier for another screen is reported here under the current screenAds.
            if (IronSource.isInterstitialReady()) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_IRON.value)
                iListener.onAdLoaded(screenAds, AdsName.AD_IRON.value)
            } else {
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.START_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_IRON.value)
                // init runs on every call that finds no ready ad, with the trimmed idFull.
                IronSource.init(mActivity, idFull?.trim(), IronSource.AD_UNIT.INTERSTITIAL)
                // A single SDK-wide listener is set here, replacing the previous one. Later
                // callbacks are therefore reported with the screenAds and trackingScreen of the
                // most recent load call.
                IronSource.setInterstitialListener(object : InterstitialListener {
                    override fun onInterstitialAdReady() {
                        mIsFullADsLoading = false
                        TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.LOADED, AdsName.AD_IRON.value, screenAds)
                        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.LOADED, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_IRON.value)
                        iListener.onAdLoaded(screenAds, AdsName.AD_IRON.value)
                    }

                    // Unlike the Facebook error path, this path does not touch isAdsShowing. It
                    // clears only the loading flag before loadBackupAds and onAdFailed.
                    override fun onInterstitialAdLoadFailed(ironSourceError: IronSourceError) {
                        TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.LOAD_FAIL, AdsName.AD_IRON.value, screenAds)
                        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.LOAD_FAIL, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_IRON.value)

                        mIsFullADsLoading = false
                        loadBackupAds(mActivity, screenAds)
                        iListener.onAdFailed(screenAds, AdsName.AD_IRON.value)
                    }

                    // Opening is logged as SHOWED in logEventAds but as IMPRESSION in
                    // trackingAllAds. The SHOWED tracking event comes from
                    // onInterstitialAdShowSucceeded.
                    override fun onInterstitialAdOpened() {
                        TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.SHOWED, AdsName.AD_IRON.value, screenAds)
                        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.IMPRESSION, trackingScreen, ActionWithAds.SHOW_ADS, AdsName.AD_IRON.value)
                    }

                    override fun onInterstitialAdClosed() {
                        TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.CLOSE, AdsName.AD_IRON.value, screenAds)
                        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.CLOSE, trackingScreen, ActionWithAds.SHOW_ADS, AdsName.AD_IRON.value)

                        // Cleared before onAdDismiss, so the listener can start the next load from
                        // inside the callback.
                        setAdsShowing(false)
                        iListener.onAdDismiss(screenAds, AdsName.AD_IRON.value)
                    }

                    override fun onInterstitialAdShowSucceeded() {
                        TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.SHOWED, AdsName.AD_IRON.value, screenAds)
                        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.SHOWED, trackingScreen, ActionWithAds.SHOW_ADS, AdsName.AD_IRON.value)
                        // Restarts the 60 s timer that showIronAds posted, measuring from the
                        // successful show.
                        setAdsShowing(true)
                    }

                    // Clears the showing flag and the timer, then reports onAdShowFailed instead
                    // of onAdFailed. The caller can tell a failed display apart from a failed
                    // load.
                    override fun onInterstitialAdShowFailed(ironSourceError: IronSourceError) {
                        TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.SHOW_FAIL, AdsName.AD_IRON.value, screenAds)
                        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.SHOW_FAIL, trackingScreen, ActionWithAds.SHOW_ADS, AdsName.AD_IRON.value)
                        setAdsShowing(false)
                        iListener.onAdShowFailed(screenAds, AdsName.AD_IRON.value)
                    }

                    override fun onInterstitialAdClicked() {

                        TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.CLICKED, AdsName.AD_IRON.value, screenAds)
                        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.CLICKED, trackingScreen, ActionWithAds.SHOW_ADS, AdsName.AD_IRON.value)
                    }
                })
                IronSource.loadInterstitial()
            }
        } catch (e: Exception) {
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_IRON.value)
            iListener.onAdFailed(screenAds, AdsName.AD_IRON.value)
            e.printStackTrace()
            TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, AdsName.AD_IRON.value, "$screenAds: ${e.message}")
        }
    }

    /**
     * Has two outcomes. If objectLoadAdmob is null, it starts an asynchronous InterstitialAd.load
     * and stores the result only on success. Otherwise it treats the stored object as ready and
     * reports onAdLoaded at once. The revenue and full-screen hooks are attached in onAdLoaded.
     */
    private fun loadFullAdmob(activity: Activity, screenAds: String, mIdFull: String, trackingScreen: String) {
        val mActivity = WeakReference(activity).get()

        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.BEFORE_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MOB.value)
        if (mActivity == null) {
            mIsFullADsLoading = false
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ACTIVITY_DESTROY, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MOB.value)
            return iListener.onAdFailed(screenAds, AdsName.AD_MOB.value)
        }
        try {
            // While an ad is showing, the method tracks and returns without notifying iListener.
            if (isAdsShowing) {

                TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, AdsName.AD_MOB.value, screenAds)
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_SHOWING, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MOB.value)
                return
            }
            if (objectLoadAdmob == null) {
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.START_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MOB.value)
                // Uses a default AdRequest and the trimmed ad unit id. The callback may fire after
                // this method has returned.
                InterstitialAd.load(mActivity, mIdFull.trim(), AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        objectLoadAdmob = interstitialAd
                        TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.LOADED, AdsName.AD_MOB.value, screenAds)
                        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.LOADED, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MOB.value)
                        mIsFullADsLoading = false
                        // The listener is notified before the paid-event and full-screen hooks are
                        // attached through the field. If it calls showAdmobAds synchronously, the
                        // field is already null and the ?. calls below skip both hooks.
                        iListener.onAdLoaded(screenAds, AdsName.AD_MOB.value)
                        objectLoadAdmob?.onPaidEventListener = OnPaidEventListener {
                            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
                            // valueMicros is in millionths of the currency unit, so dividing by
                            // 1000000.0 gives units. For example, 2500 micros becomes 0.0025 in
                            // currencyCode.
                            adjustAdRevenue.setRevenue(it.valueMicros / 1000000.0, it.currencyCode)
                            TrackingManager.trackingRevAdsMob(
                                    activity,
                                    interstitialAd.adUnitId,
                                    interstitialAd.responseInfo.mediationAdapterClassName,
                                    it
                            )
                            // A null mediation adapter class name is reported as "unknown".
                            TrackingManager.trackingCustomPaidAd(activity, AdsPlatformName.ADMOB, it.valueMicros / 1000000.0, it.currencyCode, interstitialAd.adUnitId, interstitialAd.responseInfo.mediationAdapterClassName?: "unknown", AdsPlatformFormatName.INTERSTITIAL)
                            Adjust.trackAdRevenue(adjustAdRevenue)
                        }
                        // Show, dismiss and show-failure events for this object are handled by
                        // FullAdmobCallback, which receives this instance and both activity
                        // references.
                        objectLoadAdmob?.fullScreenContentCallback = FullAdmobCallback(this@InterstitialAds, mActivity, screenAds, activity, trackingScreen)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // The field is nulled so that hasFullAdsExist does not count a failed load
                        // as a ready ad.
                        objectLoadAdmob = null
                        fullAddLoadCount++
                        TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.LOAD_FAIL, AdsName.AD_MOB.value, screenAds)
                        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.LOAD_FAIL, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MOB.value)
                        // Cleared before the listener is told, so the next public load call can
                        // retry at once instead of hitting the 60 s guard.
                        mIsFullADsLoading = false
                        iListener.onAdFailed(screenAds, AdsName.AD_MOB.value)
                    }
                })
            } else {
                // The stored object is reported without being refreshed. Once loaded, an AdMob ad
                // stays in place until showAdmobAds clears it.
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MOB.value)
                iListener.onAdLoaded(screenAds, AdsName.AD_MOB.value)
            }
        } catch (e: Exception) {
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MOB.value)
            iListener.onAdFailed(screenAds, AdsName.AD_MOB.value)
            TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, AdsName.AD_MOB.value, "$screenAds: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Takes a Context rather than an Activity, so it has no activity check. Otherwise it follows
     * the AdMob loader: it loads into mAdManagerInterstitialAd, attaches revenue and full-screen
     * hooks on success, and reports a stored object immediately.
     */
    private fun loadFullAdsManager(mContext: Context, key: String, mIdFull: String?, trackingScreen: String) {
        try {
            TrackingManager.trackingAllAds(mContext, ActionAdsName.FULL, StatusAdsResult.BEFORE_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MANAGER.value)
            if (isAdsShowing) {

                TrackingManager.logEventAds(mContext, ActionAdsName.FULL, StatusAdsResult.ADS_SHOWING, AdsName.AD_MANAGER.value, key)
                TrackingManager.trackingAllAds(mContext, ActionAdsName.FULL, StatusAdsResult.ADS_SHOWING, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MANAGER.value)

                return
            }
            // Only this field decides whether a new request is made. The class-wide existence
            // checks never look at it.
            if (mAdManagerInterstitialAd == null) {
                TrackingManager.trackingAllAds(mContext, ActionAdsName.FULL, StatusAdsResult.START_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MANAGER.value)
                val adRequest = AdManagerAdRequest.Builder().build()
                AdManagerInterstitialAd.load(
                        mContext,
                        mIdFull?.trim() ?: "",
                        adRequest,
                        object : AdManagerInterstitialAdLoadCallback() {
                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                mAdManagerInterstitialAd = null
                                TrackingManager.logEventAds(mContext, ActionAdsName.FULL, StatusAdsResult.LOAD_FAIL, AdsName.AD_MANAGER.value, key)
                                TrackingManager.trackingAllAds(mContext, ActionAdsName.FULL, StatusAdsResult.LOAD_FAIL, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MANAGER.value)

                                mIsFullADsLoading = false
                                iListener.onAdFailed(key, AdsName.AD_MANAGER.value)
                            }

                            // As in AdMob, iListener is told before the hooks are attached through
                            // the field. A synchronous showAdManagerAds from onAdLoaded leaves
                            // both hooks unset.
                            override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                                mAdManagerInterstitialAd = interstitialAd
                                TrackingManager.logEventAds(mContext, ActionAdsName.FULL, StatusAdsResult.LOADED, AdsName.AD_MANAGER.value, key)
                                TrackingManager.trackingAllAds(mContext, ActionAdsName.FULL, StatusAdsResult.LOADED, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MANAGER.value)

                                mIsFullADsLoading = false
                                iListener.onAdLoaded(key, AdsName.AD_MANAGER.value)
                                mAdManagerInterstitialAd?.onPaidEventListener = OnPaidEventListener {
                                    val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
                                    // Converts micros to currency units with the same 1000000.0
                                    // divisor as the AdMob path, and sends the revenue to Adjust
                                    // under the same source string.
                                    adjustAdRevenue.setRevenue(it.valueMicros / 1000000.0, it.currencyCode)
                                    TrackingManager.trackingRevAdsMob(mContext, interstitialAd.adUnitId, interstitialAd.responseInfo.mediationAdapterClassName, it)
                                    TrackingManager.trackingCustomPaidAd(mContext, AdsPlatformName.AD_MANAGER, it.valueMicros / 1000000.0, it.currencyCode, interstitialAd.adUnitId, interstitialAd.responseInfo.mediationAdapterClassName?: "unknown", AdsPlatformFormatName.INTERSTITIAL)
                                    Adjust.trackAdRevenue(adjustAdRevenue)
                                }
                                // FullAdsManagerShowCallback receives this instance, the key and
                                // the context, and handles the show lifecycle of this object.
                                mAdManagerInterstitialAd?.fullScreenContentCallback = FullAdsManagerShowCallback(this@InterstitialAds, key, mContext, trackingScreen)
                            }
                        }
                )
            } else {
                // The stored ad is reported without a new request.
                mIsFullADsLoading = false
                iListener.onAdLoaded(key, AdsName.AD_MANAGER.value)
                TrackingManager.trackingAllAds(mContext, ActionAdsName.FULL, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MANAGER.value)

            }
        } catch (e: Exception) {
            e.printStackTrace()
            TrackingManager.trackingAllAds(mContext, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MANAGER.value)
            iListener.onAdFailed(key, AdsName.AD_MANAGER.value)
            TrackingManager.logEventAds(mContext, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, AdsName.AD_MANAGER.value, "$key: ${e.message}")
        }
    }

    // True when any network already holds a ready interstitial
    private fun hasFullAdsExist(onHasAds: (() -> Unit)?, onNoAds: (() -> Unit)?): Boolean {

        if (IronSource.isInterstitialReady()) {
            onHasAds?.invoke()
        } else if (objectLoadAdmob != null) {
            onHasAds?.invoke()
        } else if (objectLoadFb?.isAdLoaded == true) {
            onHasAds?.invoke()
        } else if (maxInterstitialAd?.isReady == true) {
            onHasAds?.invoke()
        } else {
            onNoAds?.invoke()
            return false
        }
        return true
    }

    /**
     * Checks only the network named by adsName. A known name whose ad is not ready drops out of
     * the when and reaches the onNoAds call at the end. Any other name, including the Ad Manager
     * name, takes the else branch and returns false. loadFullAdsCustom therefore always dispatches
     * for Ad Manager, and the loader itself reports a stored object.
     */
    private fun hasFullAdsExistWithAdsName(onHasAds: (() -> Unit)?, onNoAds: (() -> Unit)?, adsName: String): Boolean {
        when {
            adsName == AdsName.AD_IRON.value -> {
                if (IronSource.isInterstitialReady()) {
                    onHasAds?.invoke()
                    return true
                }
            }
            adsName == AdsName.AD_MOB.value -> {
                if (objectLoadAdmob != null) {
                    onHasAds?.invoke()
                    return true
                }
            }
            adsName == AdsName.AD_FAN.value -> {
                if (objectLoadFb?.isAdLoaded == true) {
                    onHasAds?.invoke()
                    return true
                }
            }
            adsName == AdsName.AD_MAX.value -> {
                if (maxInterstitialAd?.isReady == true) {
                    onHasAds?.invoke()
                    return true
                }
            }
            else -> {
                onNoAds?.invoke()
                return false
            }
        }
        onNoAds?.invoke()
        return false
    }


    /**
     * MAX reports revenue as a double with no currency field, so "USD" is passed explicitly to
     * Adjust and to trackingCustomPaidAd. idAds is the id this class was configured with, while
     * ad.adUnitId comes from the SDK's ad.
     */
    private fun trackMaxRevenue(activity: Activity, idAds: String, ad: MaxAd) {
        val adjustAdRevenue = AdjustAdRevenue("applovin_max_sdk")
        adjustAdRevenue.setRevenue(ad.revenue.toDouble(), "USD")
        adjustAdRevenue.adRevenueNetwork = ad.networkName
        adjustAdRevenue.adRevenueUnit = ad.adUnitId
        adjustAdRevenue.adRevenuePlacement = ad.placement
        Adjust.trackAdRevenue(adjustAdRevenue)

        // The same revenue is reported three more ways through TrackingManager, in addition to the
        // Adjust event above.
        TrackingManager.measureAdRevenue(activity, "appLovin", ad.adUnitId, ad.format.label, ad.networkName, ad.revenue)
        TrackingManager.trackingRevAdsMax(activity, ad.adUnitId, ad.revenue, ad.revenuePrecision, ad.networkName)
        TrackingManager.trackingCustomPaidAd(activity, AdsPlatformName.AD_MAX, ad.revenue, "USD", idAds, ad.networkName?: "unknown", AdsPlatformFormatName.INTERSTITIAL)
    }

    /**
     * Passing true sets the flag and replaces any pending reset with a fresh 60 s one. For
     * example, a show at t=0 followed by a display callback at t=2 s keeps the flag until t=62 s
     * unless a dismiss comes first. Passing false cancels the reset before clearing the flag.
     */
    internal fun setAdsShowing(ads: Boolean) {
        if (ads) {
            this.isAdsShowing = ads
            mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
            mAdsLoadingHandler?.postDelayed(mAdsLoadingRunner, 60 * 1000)
        } else {
            mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
            this.isAdsShowing = ads
        }
    }

    /**
     * Called from the Facebook and IronSource load-failure callbacks, and from the public methods
     * when there is no config or id. In the public methods it is followed by marking a load in
     * progress, so the 60 s gate applies even though no loader ran.
     */
    fun loadBackupAds(activity: Activity, screenAds: String) {
    }

    /**
     * For IN_APP_CUSTOM, customAppAdsName is used only when customAppId is non-blank, and it falls
     * back to inAppAdsName when the name is null. For example, customAppId "" gives inAppAdsName.
     * START gives startAdsName, and every other screen type gives inAppAdsName.
     */
    private fun getAdsNameWithScreenType(it: FullAdsDto, screenType: ScreenAds = ScreenAds.IN_APP_CUSTOM): String {

        when (screenType) {
            ScreenAds.IN_APP_CUSTOM -> {
                if (it.customAppId.isNullOrBlank()) {
                    return it.inAppAdsName
                }

                return it.customAppAdsName ?: it.inAppAdsName

            }
            ScreenAds.IN_APP -> {
                return it.inAppAdsName
            }
            ScreenAds.START -> {
                return it.startAdsName
            }
            else -> {
                return it.inAppAdsName
            }
        }
    }

    /**
     * Mirrors getAdsNameWithScreenType branch by branch, so the network name and the id come from
     * the same slot. The two must change together. Edge case: with a non-blank customAppId and a
     * null customAppAdsName, the name falls back to inAppAdsName while the id is still
     * customAppId.
     */
    private fun getIdAdsWithScreenType(it: FullAdsDto, screenType: ScreenAds = ScreenAds.IN_APP_CUSTOM): String {
        when (screenType) {
            ScreenAds.IN_APP_CUSTOM -> {
                if (it.customAppId.isNullOrBlank()) {
                    return it.inAppId
                }

                return it.customAppId ?: it.inAppId
            }
            ScreenAds.IN_APP -> {
                return it.inAppId
            }
            ScreenAds.START -> {
                return it.startId
            }
            else -> {
                return it.inAppId
            }
        }
    }

    /**
     * Chooses the network from the AdsName enum and the id from fullAdsId, with no FullAdsDto
     * lookup. Every tracking event here uses the label "before_load_with_id_ads_name", so the path
     * can be told apart from the other public methods.
     */
    fun loadFullAdsWithId(activity: Activity, screenAds: String, fullAdsId: String, inAppAdsName: AdsName, trackingScreen: String) {
        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.BEFORE_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_with_id_ads_name")
        if (isAdsShowing) {
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_SHOWING, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_with_id_ads_name")
            return
        }
        // A load still in progress blocks new loads for up to a minute
        if (mIsFullADsLoading) {
            val currentTs = System.currentTimeMillis()
            val timeDiff = currentTs - mLastTimeLoadFullAds
            // Example: the last dispatch was at t=10 000 ms. A call at 65 000 gives a difference
            // of 55 000, which is within 60000, so ADS_LOAD_FAST is tracked and the call returns.
            // A call at 71 000 gives 61 000, so the stale flag is cleared and loading continues.
            if (timeDiff <= 60000) {
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_LOAD_FAST, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_with_id_ads_name")
                return
            } else {
                mIsFullADsLoading = false
            }
        }

        // A blank id either confirms that some network already has an ad, or falls through to
        // loadBackupAds and marks a load in progress with a fresh timestamp. In the second case,
        // calls during the next 60 s end at the gate.
        if (fullAdsId.isBlank()) {
            if (hasFullAdsExist(null, null)) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_with_id_ads_name")
                return
            }
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.OBJECT_ADS_EMPTY, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_with_id_ads_name")
            loadBackupAds(activity, ScreenAds.IN_APP.value)
            mIsFullADsLoading = true
            mLastTimeLoadFullAds = System.currentTimeMillis()
            return
        }

        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.START_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_with_id_ads_name")
        // The timestamp and flag are set before dispatch. Loaders that find a stored ad clear the
        // flag synchronously, and setting it afterwards would leave it true.
        mLastTimeLoadFullAds = System.currentTimeMillis()
        mIsFullADsLoading = true
        try {
            // Loading proceeds only when the network is reachable and neither the remove-ads
            // preference nor the purchase preference is true.
            if (UtilsAds.isConnectionAvailable(activity) &&
                    !BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS") &&
                    !BaseAdsPreferences.getInstance()
                            .getBoolean("KEY_APP_PURCHASE")
            ) {
                // Any ready network stops the request, not only the one chosen. For example, a
                // loaded Facebook ad prevents an AdMob load requested through AD_MOB.
                if (hasFullAdsExist(null, null)) {
                    mIsFullADsLoading = false
                    TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_with_id_ads_name")
                    return
                } else {
                    when (inAppAdsName) {
                        AdsName.AD_MAX -> {
                            fullAddLoadCount++
                            loadMAXInterstitial(activity, screenAds, fullAdsId, trackingScreen)
                        }
                        AdsName.AD_FAN -> {
                            fullAddLoadCount++
                            loadFullFan(activity, screenAds, fullAdsId, trackingScreen)
                        }
                        AdsName.AD_IRON -> {
                            fullAddLoadCount++
                            loadFullIron(activity, screenAds, fullAdsId, trackingScreen)
                        }
                        AdsName.AD_MANAGER -> {
                            fullAddLoadCount++
                            loadFullAdsManager(activity, screenAds, fullAdsId, trackingScreen)
                        }
                        else -> {
                            // The else branch covers AD_MOB and any other enum value. It tracks
                            // OBJECT_ADS_EMPTY before loading through AdMob.
                            fullAddLoadCount++
                            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.OBJECT_ADS_EMPTY, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_with_id_ads_name")
                            loadFullAdmob(activity, screenAds, fullAdsId, trackingScreen)
                        }
                    }
                    return
                }
            } else {
                // This condition is tracked as OBJECT_ADS_DISABLE here, whereas the other public
                // methods track it as NO_INTERNET_OR_PURCHASED.
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.OBJECT_ADS_DISABLE, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_with_id_ads_name")
                mIsFullADsLoading = false
            }
        } catch (e: Exception) {
            // Exceptions are tracked and the flag is cleared, but iListener is not notified on
            // this path.
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_with_id_ads_name")
            mIsFullADsLoading = false
            e.message
        }
    }

    /**
     * Picks the network name and id through the two screen-type helpers, defaulting to
     * IN_APP_CUSTOM. Unlike loadFullAds, it does not look up fullAdsDetails or check enableAds.
     */
    fun loadFullAdsCustom(activity: Activity, screenAds: String, fullAdsDto: FullAdsDto?, screenType: ScreenAds = ScreenAds.IN_APP_CUSTOM, trackingScreen: String) {
        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.BEFORE_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_custom_ads_name")
        if (isAdsShowing) {
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_SHOWING, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_custom_ads_name")
            return
        }
        if (mIsFullADsLoading) {
            val currentTs = System.currentTimeMillis()
            val timeDiff = currentTs - mLastTimeLoadFullAds
            if (timeDiff <= 60000) {
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_LOAD_FAST, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_custom_ads_name")
                return
            } else {
                mIsFullADsLoading = false
            }
        }
        // A null dto follows the same fallback as a blank id in loadFullAdsWithId: it either finds
        // a ready ad or calls loadBackupAds and marks a load in progress.
        if (fullAdsDto == null) {
            if (hasFullAdsExist(null, null)) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_custom_ads_name")
                return
            }
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.OBJECT_ADS_EMPTY, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_custom_ads_name")
            loadBackupAds(activity, ScreenAds.IN_APP.value)
            mIsFullADsLoading = true
            mLastTimeLoadFullAds = System.currentTimeMillis()
            return
        }
        mLastTimeLoadFullAds = System.currentTimeMillis()
        mIsFullADsLoading = true
        try {
            if (UtilsAds.isConnectionAvailable(activity) &&
                    !BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS") &&
                    !BaseAdsPreferences.getInstance()
                            .getBoolean("KEY_APP_PURCHASE")
            ) {
                // Only the chosen network's readiness is checked. A ready ad from a different
                // network does not stop this load.
                if (hasFullAdsExistWithAdsName(null, null, getAdsNameWithScreenType(fullAdsDto, screenType))) {
                    mIsFullADsLoading = false
                    TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_custom_ads_name")
                    return
                } else {
                    // The name is computed again here. The helpers only read the dto, so it
                    // matches the value checked above.
                    when (getAdsNameWithScreenType(fullAdsDto, screenType)) {
                        AdsName.AD_MAX.value -> {
                            fullAddLoadCount++
                            loadMAXInterstitial(activity, screenAds, getIdAdsWithScreenType(fullAdsDto, screenType), trackingScreen)
                        }
                        AdsName.AD_FAN.value -> {
                            fullAddLoadCount++
                            loadFullFan(activity, screenAds, getIdAdsWithScreenType(fullAdsDto, screenType), trackingScreen)
                        }
                        AdsName.AD_IRON.value -> {
                            fullAddLoadCount++
                            loadFullIron(activity, screenAds, getIdAdsWithScreenType(fullAdsDto, screenType), trackingScreen)
                        }
                        AdsName.AD_MANAGER.value -> {
                            fullAddLoadCount++
                            loadFullAdsManager(activity, screenAds, getIdAdsWithScreenType(fullAdsDto, screenType), trackingScreen)
                        }
                        else -> {
                            fullAddLoadCount++
                            loadFullAdmob(activity, screenAds, getIdAdsWithScreenType(fullAdsDto, screenType), trackingScreen)
                        }
                    }
                    return
                }
            } else {
                // Offline or purchased: nothing is loaded, the condition is tracked and the flag
                // is reset so a later call is not gated.
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.NO_INTERNET_OR_PURCHASED, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_custom_ads_name")
                mIsFullADsLoading = false
            }

        } catch (e: Exception) {
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_custom_ads_name")
            mIsFullADsLoading = false
            e.message
        }
    }

    /**
     * The start-screen variant. It reports through onSuccess and onFail in addition to iListener.
     * onSuccess runs only when an ad already exists. Once a loader is dispatched, neither lambda
     * is called here, and the result arrives only through iListener. Uses startAdsName and
     * startId, looks up fullAdsDetails by screen.value, and checks enableAds.
     */
    fun loadFullFirstAds(
            activity: Activity,
            screen: ScreenAds,
            fullAdsDto: FullAdsDto?,
            onSuccess: (() -> Unit)?,
            onFail: (() -> Unit)?,
            trackingScreen: String
    ) {
        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.BEFORE_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_first_ads_name")
        if (isAdsShowing) {
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_SHOWING, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_first_ads_name")
            // Unlike the other public methods, the showing and too-soon exits here call onFail, so
            // the caller always gets an answer on these paths.
            onFail?.invoke()
            return
        }
        if (mIsFullADsLoading) {
            val currentTs = System.currentTimeMillis()
            val timeDiff = currentTs - mLastTimeLoadFullAds
            if (timeDiff <= 60000) {
                onFail?.invoke()
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_LOAD_FAST, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_first_ads_name")
                return
            } else {
                mIsFullADsLoading = false
            }
        }
        if (fullAdsDto == null) {
            if (hasFullAdsExist(null, null)) {
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_first_ads_name")
                mIsFullADsLoading = false
                onSuccess?.invoke()
                return
            }
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.OBJECT_ADS_EMPTY, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_first_ads_name")
            // When the dto is missing, loadBackupAds gets the START key, and onFail is called even
            // though the loading flag is left set.
            loadBackupAds(activity, ScreenAds.START.value)
            mIsFullADsLoading = true
            mLastTimeLoadFullAds = System.currentTimeMillis()
            onFail?.invoke()
            return
        }

        mLastTimeLoadFullAds = System.currentTimeMillis()
        mIsFullADsLoading = true
        try {
            // The empty branch is intentional flow control: execution continues below only when
            // connected and not purchased.
            if (UtilsAds.isConnectionAvailable(activity) &&
                    !BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS") &&
                    !BaseAdsPreferences.getInstance()
                            .getBoolean("KEY_APP_PURCHASE")
            ) {

            } else {
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.NO_INTERNET_OR_PURCHASED, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_first_ads_name")
                onFail?.invoke()
                mIsFullADsLoading = false
                return
            }

            // Takes the first detail whose screenName equals screen.value. Duplicate entries
            // beyond the first are ignored.
            val item = fullAdsDto.fullAdsDetails.firstOrNull { it.screenName == screen.value }

            if (item == null) {
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.OBJECT_ADS_EMPTY, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_first_ads_name")
                onFail?.invoke()
                mIsFullADsLoading = false
                return
            }

            // Runs after the detail lookup, so a screen with no matching detail gets onFail even
            // when another network already holds a ready ad.
            if (hasFullAdsExist(null, null)) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_first_ads_name")
                onSuccess?.invoke()
                return
            } else {

                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.START_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_first_ads_name")

                // A detail with enableAds false gets onFail and a cleared flag, and no loader is
                // dispatched.
                if (item.enableAds) {
                    when (fullAdsDto.startAdsName) {
                        AdsName.AD_MAX.value -> {
                            fullAddLoadCount++
                            loadMAXInterstitial(activity, screen.value, fullAdsDto.startId, trackingScreen)
                        }
                        AdsName.AD_FAN.value -> {
                            fullAddLoadCount++
                            loadFullFan(activity, screen.value, fullAdsDto.startId, trackingScreen)
                        }
                        AdsName.AD_IRON.value -> {
                            fullAddLoadCount++
                            loadFullIron(activity, screen.value, fullAdsDto.startId, trackingScreen)
                        }
                        AdsName.AD_MANAGER.value -> {
                            fullAddLoadCount++
                            loadFullAdsManager(activity, screen.value, fullAdsDto.startId, trackingScreen)
                        }
                        else -> {
                            fullAddLoadCount++
                            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.OBJECT_ADS_EMPTY, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_first_ads_name")
                            loadFullAdmob(activity, screen.value, fullAdsDto.startId, trackingScreen)
                        }
                    }
                } else {
                    TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.OBJECT_ADS_DISABLE, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_first_ads_name")
                    onFail?.invoke()
                    mIsFullADsLoading = false
                    return
                }
            }
        } catch (e: Exception) {
            onFail?.invoke()
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_first_ads_name")
            mIsFullADsLoading = false
            e.message
        }
    }

    /**
     * The in-app variant. It matches fullAdsDetails against screenAds directly and loads
     * inAppAdsName with inAppId. It reports only through iListener, and none of its early exits
     * notify anyone.
     */
    fun loadFullAds(activity: Activity, screenAds: String, fullAdsDto: FullAdsDto?, screenType: ScreenAds = ScreenAds.IN_APP, trackingScreen: String) {
        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.BEFORE_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_ads_name")
        if (isAdsShowing) {
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_SHOWING, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_ads_name")
            return
        }
        if (mIsFullADsLoading) {
            val currentTs = System.currentTimeMillis()
            val timeDiff = currentTs - mLastTimeLoadFullAds
            if (timeDiff <= 60000) {
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_LOAD_FAST, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_ads_name")
                return
            } else {
                mIsFullADsLoading = false
            }
        }

        if (fullAdsDto == null) {
            if (hasFullAdsExist(null, null)) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_ads_name")
                return
            }
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.OBJECT_ADS_EMPTY, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_ads_name")
            loadBackupAds(activity, ScreenAds.IN_APP.value)
            mIsFullADsLoading = true
            mLastTimeLoadFullAds = System.currentTimeMillis()
            return
        }

        TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.START_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_ads_name")
        mLastTimeLoadFullAds = System.currentTimeMillis()
        mIsFullADsLoading = true
        try {
            if (UtilsAds.isConnectionAvailable(activity) &&
                    !BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS") &&
                    !BaseAdsPreferences.getInstance()
                            .getBoolean("KEY_APP_PURCHASE")
            ) {

            } else {
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.NO_INTERNET_OR_PURCHASED, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_ads_name")
                mIsFullADsLoading = false
                return
            }
            // The screen key is compared as a plain string with screenName. A missing detail ends
            // the call with the flag cleared.
            val item = fullAdsDto.fullAdsDetails.firstOrNull { it.screenName == screenAds }

            if (item == null) {
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.OBJECT_ADS_EMPTY, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_ads_name")
                mIsFullADsLoading = false
                return
            }

            if (hasFullAdsExist(null, null)) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_ads_name")
                return
            } else {
                // Readiness was checked across all networks above. Only here does enableAds decide
                // whether the configured network is requested.
                if (item.enableAds) {
                    when (fullAdsDto.inAppAdsName) {
                        AdsName.AD_MAX.value -> {
                            fullAddLoadCount++
                            loadMAXInterstitial(activity, screenAds, fullAdsDto.inAppId, trackingScreen)
                        }
                        AdsName.AD_FAN.value -> {
                            fullAddLoadCount++
                            loadFullFan(activity, screenAds, fullAdsDto.inAppId, trackingScreen)
                        }
                        AdsName.AD_IRON.value -> {
                            fullAddLoadCount++
                            loadFullIron(activity, screenAds, fullAdsDto.inAppId, trackingScreen)
                        }
                        AdsName.AD_MANAGER.value -> {
                            fullAddLoadCount++
                            loadFullAdsManager(activity, screenAds, fullAdsDto.inAppId, trackingScreen)
                        }
                        else -> {
                            fullAddLoadCount++
                            loadFullAdmob(activity, screenAds, fullAdsDto.inAppId, trackingScreen)
                        }
                    }
                } else {
                    TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.OBJECT_ADS_DISABLE, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_ads_name")
                    mIsFullADsLoading = false
                    return
                }
            }

        } catch (e: Exception) {
            TrackingManager.trackingAllAds(activity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, trackingScreen, ActionWithAds.LOAD_ADS, "before_load_ads_name")
            mIsFullADsLoading = false
            e.message
        }
    }

    /**
     * Sets the showing flag before showAd, so load calls made during display are rejected. The
     * field is then nulled, so the next load builds a new MaxInterstitialAd. If nothing was
     * loaded, the flag still turns true and is cleared by the 60 s timer.
     */
    fun showMaxAds() {
        setAdsShowing(true)
        maxInterstitialAd?.showAd()
        maxInterstitialAd = null
    }

    /**
     * Same order as showMaxAds: the flag is set, show is called, and the field is nulled so the
     * next loadFullFan creates a fresh object.
     */
    fun showFanAds() {
        setAdsShowing(true)
        objectLoadFb?.show()
        objectLoadFb = null
    }

    /**
     * Needs the activity to show from. The field is nulled right after show, so hasFullAdsExist
     * stops counting this ad from that point.
     */
    fun showAdmobAds(activity: Activity) {
        setAdsShowing(true)
        objectLoadAdmob?.show(activity)
        objectLoadAdmob = null
    }

    /**
     * No field to clear, because readiness stays inside the IronSource SDK. The registered
     * listener sets the flag again on success and clears it on close or show failure.
     */
    fun showIronAds() {
        setAdsShowing(true)
        IronSource.showInterstitial()
    }

    /**
     * Clearing the field lets the next loadFullAdsManager call request a new ad instead of
     * reporting this one as existing.
     */
    fun showAdManagerAds(activity: Activity) {
        setAdsShowing(true)
        mAdManagerInterstitialAd?.show(activity)
        mAdManagerInterstitialAd = null
    }

    /**
     * Loads a separate Facebook object that is never stored in objectLoadFb, and shows it as soon
     * as it loads. It skips the showing and 60 s checks and never sets mIsFullADsLoading to true,
     * yet clears it on load or error. Exceptions are only printed, so iListener hears nothing when
     * construction fails.
     */
    fun loadAndShowFullFAN(activity: Activity, param: String, idAds: String) {
        try {
            val mfbFull = com.facebook.ads.InterstitialAd(activity, idAds)
            mfbFull.loadAd(mfbFull.buildLoadAdConfig().withAdListener(object : InterstitialAdListener {
                override fun onAdLoaded(ad: Ad) {
                    mIsFullADsLoading = false
                    iListener.onAdLoaded(param, AdsName.AD_FAN.value)
                    mfbFull.show()
                }

                override fun onError(ad: Ad, adError: AdError) {
                    setAdsShowing(false)
                    mIsFullADsLoading = false
                    iListener.onAdFailed(param, AdsName.AD_FAN.value)
                }

                override fun onInterstitialDisplayed(ad: Ad) {
                    // The showing flag turns true only when the ad is displayed. Between load and
                    // display it stays as it was.
                    setAdsShowing(true)
                }

                override fun onInterstitialDismissed(ad: Ad) {
                    setAdsShowing(false)
                    iListener.onAdDismiss(param, AdsName.AD_FAN.value)

                }

                override fun onAdClicked(ad: Ad) {
                }

                override fun onLoggingImpression(ad: Ad) {
                }

            }).build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps two independent instances, each with its own fields, flags and timer. The IronSource
     * SDK state is shared by both, so hasFullAdsExist on either instance sees the same IronSource
     * readiness.
     */
    companion object {

        private const val LOG_TAG = "InterstitialAds"
        private var instance: InterstitialAds? = null
        private var instance2: InterstitialAds? = null

        @Synchronized
        fun getInstance(iListener: LoadAdsListener): InterstitialAds {
            return instance ?: InterstitialAds(
                    iListener
            ).also {
                instance = it
            }
        }

        /**
         * Follows the same rule as getInstance, but for the second slot. Ads loaded through this
         * instance are invisible to the first instance's fields, apart from IronSource.
         */
        @Synchronized
        fun getInstance2(iListener: LoadAdsListener): InterstitialAds {
            return instance2 ?: InterstitialAds(
                    iListener
            ).also {
                instance2 = it
            }
        }


    }
}
