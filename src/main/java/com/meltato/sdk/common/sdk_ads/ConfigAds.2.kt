package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.CommonAdsListenerAdapter
import com.meltato.sdk.common.sdk_ads.model.db.CommonAdsDataRepository
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.FirstAdsType
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.model.intertial.InterstitialAds
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAdsManager
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerFan
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAdsModManager
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeFan
import com.meltato.sdk.common.sdk_ads.model.open_ads.AppOpenManager
import com.meltato.sdk.common.sdk_ads.model.rewarded.RewardedAdsControl
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.flurry.android.FlurryConfig
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ConfigAds {
    private var firstLoadAds: (() -> Unit)? = null
    private var fullAddShowCount = 0
    private var mOpenAdsManager: AppOpenManager? = null
    private var mLastTimeShowOpenAds = 0L
    private var mLastTimeShowFullAds = 0L
    private var mInterstitialAds: InterstitialAds? = null
    private var mBackUpInterstitialAds: InterstitialAds? = null
    private var mIsFullAdsShowingAds = false
    private var mIsReadyShowFirstAds = false
    private var mOtherAdsDto: OtherAdsDto? = null
    private var mFullAdDto: FullAdsDto? = null
    private var mNativeAdsMobExit: com.google.android.gms.ads.nativead.NativeAd? = null
    private var mFanNativeAdExit: com.facebook.ads.NativeAd? = null
    private var mAdMobViewExitApp: NativeAdView? = null
    private var mAdViewExitAppLoaded = false
    private var mAdFanViewExitAppLoaded = false
    private var mRemoteConfig: FirebaseRemoteConfig? = null
    private var mCurrentIronBanner: IronSourceBannerLayout? = null
    private var mEnableAutoReloadFullAds = false
    private var mRewardedAds: RewardedAdsControl? = null
    /**
     * Each backup format defaults to AD_MOB with a fixed unit id until other config replaces it.
     */
    private var mOtherFullAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_FULL_AD_UNIT_ID>")
    private var mOtherOpenAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_OPEN_AD_UNIT_ID>")
    private var mOtherRewardedAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_REWARDED_AD_UNIT_ID>")
    private var mOtherBannerAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_BANNER_AD_UNIT_ID>")
    private var mOtherNativeAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_NATIVE_AD_UNIT_ID>")
    private var mOtherNativeBannerAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_NATIVE_AD_UNIT_ID>")
    private var mBackupFullAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_BACKUP_FULL_AD_UNIT_ID>")
    private var mNeedToReloadAds = true
    private var mFlurryConfig: FlurryConfig? = null
    private var mBlockTimeShowAds: Long = 500
    private var mEnableBackupConfig = false
    private var mFlurryLoadTimer: CountDownTimer? = null
    private var mExitScreenGetNativeAds = "fm_home"
    /**
     * An empty action as default, so it can be invoked without a null check before a real exit
     * action is assigned.
     */
    private var adsExitAdsAction: CommonAdsAction = CommonAdsAction {

    }
    private var onFetchConfig = false
    /**
     * Running this clears the full-ad "showing" flag through its setter.
     */
    private var mAdsLoadingRunner = Runnable { setMIsFullAdsShowingAds(false) }
    private var mTimerLoadAds: CountDownTimer? = null
    private var mRepository: CommonAdsDataRepository? = null
    private var firstAdsType = FirstAdsType.OPEN_AD.value
    private var mOpenAdsId = ""
    private var mKeyFromScreen: String = "launcher"
    private var mOtherConfig = hashMapOf<String, Any>()
    private var onDataInitSuccessListener: CommonAdsAction? = null
    private var onSplashAdsDismiss: CommonAdsAction? = null
    private var onFullAdsDismiss: CommonAdsAction? = null
    private var onDataGetSuccessListener: CommonAdsAction? = null

    companion object {
        private var instance: ConfigAds? = null
        @Synchronized
        fun getInstance(): ConfigAds {
            // Created on first call and kept for the life of the process; @Synchronized keeps two
            // threads from each building their own instance.
            return instance ?: ConfigAds().also { instance = it }
        }
    }

    // Loads a native ad from the backup network configured in mOtherNativeAds
    private fun loadBackupNativeAds(
        activity: Activity,
        viewGroup: ViewGroup?,
        layoutType: AdsLayoutType,
        nativeAM: NativeAM,
        nativeAdsModManager: NativeAdsModManager,
        trackingScreen: String,
        nativeFan: NativeFan,
        onFail: () -> Unit,
        onSuccess: () -> Unit
    ) {
        try {
            val idAds = getOtherNativeAds().idAds
            when (getOtherNativeAds().adsName) {
                AdsName.AD_MOB.value -> {
                    if (viewGroup != null) {
                        nativeAM.initAdMob(activity, viewGroup, idAds, layoutType,
                            object : CommonAdsListenerAdapter() {
                                override fun onAdReady() {
                                    onSuccess.invoke()
                                }

                                override fun onAdsLoadFail() {
                                    onFail.invoke()
                                }
                            })
                    }
                }
                AdsName.AD_MANAGER.value -> {
                    if (viewGroup != null) {
                        nativeAdsModManager.initAdManager(activity, viewGroup, idAds, layoutType,
                            object : CommonAdsListenerAdapter() {
                                override fun onAdReady() {
                                    onSuccess.invoke()
                                }

                                override fun onAdsLoadFail() {
                                    onFail.invoke()
                                }
                            })
                    }
                }
                AdsName.AD_FAN.value -> {
                    if (viewGroup != null) {
                        nativeFan.loadNativeFanFragment(viewGroup, activity, idAds,
                            object : CommonAdsListenerAdapter() {
                                override fun onAdReady() {
                                    onSuccess.invoke()
                                }

                                override fun onAdsLoadFail() {
                                    onFail.invoke()
                                }
                            }, layoutType)
                    }
                }
                // Iron and Max have no native backup path here, so the caller is told to fail
                // right away and can move on.
                AdsName.AD_IRON.value -> onFail.invoke()
                AdsName.AD_MAX.value -> onFail.invoke()
            }
        } catch (e: Exception) {
            Log.e("ConfigAds", "ConfigAds_ loadBackupNativeAds, " + e.stackTraceToString())
        }
    }

    // Loads a native banner ad from the backup network configured in mOtherNativeBannerAds
    private fun loadBackupNativeBannerAds(
        activity: Activity?,
        viewGroup: ViewGroup?,
        nBannerAM: NBannerAM?,
        nBannerFan: NBannerFan?,
        nBannerAdsManager: NBannerAdsManager?,
        screen: String,
        trackingScreen: String,
        layoutType: AdsLayoutType,
        onFail: () -> Unit,
        onSuccess: () -> Unit
    ) {
        // Reading the reference back at once returns the activity itself, so this only catches a
        // null activity.
        val currentActivity = WeakReference(activity).get()
        if (currentActivity == null) {
            onFail.invoke()
            return
        }
        try {
            val idAds = getOtherNativeBannerAds().idAds
            when (getOtherNativeBannerAds().adsName) {
                AdsName.AD_MOB.value -> {
                    if (viewGroup != null && nBannerAM != null) {
                        nBannerAM.loadNativeAdmob(currentActivity, viewGroup, idAds, screen,
                            object : CommonAdsListenerAdapter() {
                                override fun onAdReady() {
                                    onSuccess.invoke()
                                }

                                override fun onAdsLoadFail() {
                                    onFail.invoke()
                                }
                            }, layoutType)
                    }
                }
                AdsName.AD_MANAGER.value -> {
                    if (viewGroup != null && nBannerAdsManager != null) {
                        nBannerAdsManager.loadNativeAds(currentActivity, viewGroup, idAds, screen,
                            object : CommonAdsListenerAdapter() {
                                override fun onAdReady() {
                                    onSuccess.invoke()
                                }

                                override fun onAdsLoadFail() {
                                    onFail.invoke()
                                }
                            })
                    }
                }
                AdsName.AD_FAN.value -> {
                    if (viewGroup != null && nBannerFan != null) {
                        nBannerFan.loadNativeFan(currentActivity, viewGroup, idAds, screen,
                            object : CommonAdsListenerAdapter() {
                                override fun onAdReady() {
                                    onSuccess.invoke()
                                }

                                override fun onAdsLoadFail() {
                                    onFail.invoke()
                                }
                            })
                    }
                }
                // Iron, Max and any unknown network name report failure at once rather than
                // leaving the caller waiting.
                AdsName.AD_IRON.value -> onFail.invoke()
                AdsName.AD_MAX.value -> onFail.invoke()
                else -> onFail.invoke()
            }
        } catch (e: Exception) {
            Log.e("ConfigAds", "ConfigAds_ loadBackupNativeBannerAds, " + e.stackTraceToString())
        }
    }

    /**
     * Returns true only when a ready ad exists and onShowAdsCallback has run. Every false return
     * first calls onFailCallback, when it is given, with isForceLoadAds telling the caller whether
     * to reload.
     */
    fun checkExitsFullOrOpenAds(
        isAddBeforeCheckExits: Boolean = false,
        onShowAdsCallback: (() -> Unit)? = null,
        onFailCallback: ((isForceLoadAds: Boolean) -> Unit)? = null
    ): Boolean {
        val removeAds =
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS")
        val removeAdsByPurchase =
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE")
        // Ads turned off by flag or by purchase: false means the caller should not reload, since
        // no ad may be shown.
        if (removeAds || removeAdsByPurchase) {
            onFailCallback?.invoke(false)
            return false
        }

        // A missing manager for the configured first-ad type counts as nothing loaded yet, so the
        // caller is asked to force a load.
        if (firstAdsType == FirstAdsType.OPEN_AD.value && mOpenAdsManager == null) {
            onFailCallback?.invoke(true)
            return false
        }

        // Only FULL_AD needs mInterstitialAds to exist here. Any other type except OPEN_AD still
        // reaches the full-ad checks below, where mInterstitialAds may be null.
        if (firstAdsType == FirstAdsType.FULL_AD.value && mInterstitialAds == null) {
            onFailCallback?.invoke(true)
            return false
        }

        // The open-ad path returns here in both cases, so interstitials are never used as a
        // fallback for OPEN_AD.
        if (firstAdsType == FirstAdsType.OPEN_AD.value) {
            if (mOpenAdsManager?.isAdAvailable(isAddBeforeCheckExits) == true) {
                onShowAdsCallback?.invoke()
                return true
            }
            onFailCallback?.invoke(true)
            return false
        }
        // Networks are checked in a fixed priority: IronSource, then the primary networks, then
        // the backup networks. The first ready ad wins, and onShowAdsCallback runs at most once.
        val showFullAdsFunction = { onFail: ((isForceLoadAds: Boolean) -> Unit)? ->
            var result = true
            // Check ironSrc Ads
            if (IronSource.isInterstitialReady()) {
                onShowAdsCallback?.invoke()
            }
            // Check admob full ads
            else if (mInterstitialAds?.objectLoadAdmob != null) {
                onShowAdsCallback?.invoke()
            }
            // Check FAN full ads
            else if (mInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                onShowAdsCallback?.invoke()
            }
            // Check APPLOVIN full ads
            else if (mInterstitialAds?.maxInterstitialAd?.isReady == true) {
                onShowAdsCallback?.invoke()
            }
            // Check ad manager full ads
            else if (mInterstitialAds?.mAdManagerInterstitialAd != null) {
                onShowAdsCallback?.invoke()
            }
            // Check ad manager Backup full ads
            else if (mBackUpInterstitialAds?.mAdManagerInterstitialAd != null) {
                onShowAdsCallback?.invoke()
            }
            // Check admob Backup full ads
            else if (mBackUpInterstitialAds?.objectLoadAdmob != null) {
                onShowAdsCallback?.invoke()
            }
            // Check FAN Backup full ads
            else if (mBackUpInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                onShowAdsCallback?.invoke()
            }
            // Check APPLOVIN Backup full ads
            else if (mBackUpInterstitialAds?.maxInterstitialAd?.isReady == true) {
                onShowAdsCallback?.invoke()
            } else {
                // No network has a loaded ad: the result is false and the caller is asked to force
                // a reload.
                result = false
                onFail?.invoke(true)
            }
            result
        }
        return showFullAdsFunction.invoke(onFailCallback)
    }

    private fun loadBannerIntoView(
        activity: Activity?,
        key: String?,
        viewGroup: ViewGroup?,
        idLoad: String?,
        typeLayout: AdsLayoutType,
        onFail: (() -> Unit)? = null
    ) {
        // A fresh loader is made for each call. It gets mOtherBannerAds as the backup config and
        // mRepository, which may still be null.
        val loadAd = LoadBannerIntoView()
        loadAd.handleBannerView(
            activity, key, mOtherBannerAds, mRepository, viewGroup, idLoad, typeLayout, onFail
        )
    }

    fun handleShowBannerAdsType(
        activity: Activity,
        viewGroup: ViewGroup?,
        key: String?,
        idLoad: String?,
        layoutType: AdsLayoutType,
        onFail: (() -> Unit)?
    ) {
        // View work is moved to the main thread, so this may be called from any thread. It returns
        // before the banner has loaded.
        GlobalScope.launch(Dispatchers.Main) {
            loadBannerIntoView(activity, key, viewGroup, idLoad, layoutType, onFail)
        }
    }

    fun loadFullAds(
        activity: Activity,
        screenAds: String,
        screenType: ScreenAds = ScreenAds.IN_APP,
        trackingScreen: String = screenAds,
        forceLoadWithId: Boolean = true
    ) {
        // Both flags are turned off before a new request, so readiness and auto reload are not
        // carried over from an earlier load.
        mIsReadyShowFirstAds = false
        mEnableAutoReloadFullAds = false
        // When mInterstitialAds is null, the primary load is skipped with no error.
        mInterstitialAds?.loadFullAds(activity, screenAds, mFullAdDto, screenType, trackingScreen)
        // Start screens use only the primary load. For example, loadFullAds(a, "home") uses IN_APP
        // with forceLoadWithId true, so it also calls loadFullAdsWithId(a, "home"), because
        // trackingScreen defaults to screenAds.
        if (screenType != ScreenAds.START && screenType != ScreenAds.START_CUSTOM && forceLoadWithId) {
            loadFullAdsWithId(activity, trackingScreen)
        }
    }
}
