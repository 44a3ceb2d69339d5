/*
 * Coordinates ad configuration and ad display for the app through one shared instance.
 * getAllRemoteConfig reads Firebase Remote Config, falls back to cached repository rows for any
 * key that is blank or unparseable, and asks Flurry Config for a second copy when no full, open or
 * banner data comes out. The parsed rules land in mFullAdDto, mOtherAdsDto, firstAdsType and
 * mOpenAdsId and are written back to the repository. initConfig must run first; initAds or
 * initActionFirstAds then create the interstitial, backup interstitial, open and rewarded
 * managers. Show requests check removal flags, isAnOtherAdsShowing and per-screen rules, then try
 * each network's loaded ad in a fixed order, main holder before backup, and track every outcome.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.tracking.TrackingAllAppRunnable
import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R
import com.flurry.android.FlurryConfig
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.banner.BannerAds
import com.meltato.sdk.common.sdk_ads.model.db.CommonAdsDataRepository
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.BannerAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.CacheDto
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.FirstAdsType
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.RewardedAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.model.dto.UserBillingDetail
import com.meltato.sdk.common.sdk_ads.model.intertial.InterstitialAds
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAdsManager
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerFan
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAdsModManager
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeFan
import com.meltato.sdk.common.sdk_ads.model.open_ads.AppOpenManager
import com.meltato.sdk.common.sdk_ads.model.rewarded.RewardedAdsControl
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.meltato.sdk.common.sdk_ads.utils.thread.CommonAdsExecutor
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import com.meltato.sdk.common.sdk_ads.model.open_ads.ShowAdAfterLoadAction
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * All state lives in public vars that the methods below and the listener classes given this
 * instance read and write directly. getAllFlurryConfig writes some of them from an IO-dispatcher
 * coroutine, while the show methods read them on the main thread.
 */
class ConfigAds {
    var firstLoadAds: (() -> Unit)? = null
    /**
     * Counts full-screen ads started. Each show branch of showFullFirstAds and
     * showFullAdsWithDelay adds one before calling the network's show method. Nothing in this
     * class resets it, and it appears only in a log line.
     */
    var fullAddShowCount = 0
    /**
     * Open-ad manager, created once by initAds. While it is null, checkExitsFullOrOpenAds reports
     * a failure that asks for a load, checkShowFullAds runs its action straight away, and
     * loadAndShowOpenAds fails at once.
     */
    var mOpenAdsManager: AppOpenManager? = null
    var mLastTimeShowOpenAds = 0L
    /**
     * Read by showFullAdsWithDelay to space out full ads; nothing in this class writes it. At 0
     * the gap equals the current epoch time in milliseconds, so the delay test passes unless
     * delayTime is larger than that.
     */
    var mLastTimeShowFullAds = 0L
    /**
     * Main interstitial holder from InterstitialAds.getInstance, created by initAds. Every full-ad
     * check reads its per-network slots (objectLoadAdmob, objectLoadFb, maxInterstitialAd,
     * mAdManagerInterstitialAd) to see what is loaded.
     */
    var mInterstitialAds: InterstitialAds? = null
    /**
     * Second holder from InterstitialAds.getInstance2, filled by loadFullAdsWithId with the
     * mBackupFullAds unit. The show methods try it only after every slot of the main holder came
     * up empty.
     */
    var mBackUpInterstitialAds: InterstitialAds? = null
    @JvmField
    var mIsFullAdsShowingAds = false
    /**
     * Cleared by loadFullAds, checkShowFullAds and showFullAds. initActionFirstAds hands
     * loadFullFirstAds two callbacks that set it back to true.
     */
    var mIsReadyShowFirstAds = false
    /**
     * Backup ad units per format, parsed from the other_ads_config key. getOtherFullAds,
     * getOtherNativeAds and getOtherNativeBannerAds use an entry only when its id is non-blank,
     * and mOpenAdsId falls back to its otherOpen id.
     */
    var mOtherAdsDto: OtherAdsDto? = null
    /**
     * Per-screen full-ad rules, looked up by screenName. While it is null, the show methods end as
     * OBJECT_ADS_EMPTY and getFullAds returns null.
     */
    var mFullAdDto: FullAdsDto? = null
    var mNativeAdsMobExit: com.google.android.gms.ads.nativead.NativeAd? = null
    var mFanNativeAdExit: com.facebook.ads.NativeAd? = null
    var mAdMobViewExitApp: NativeAdView? = null
    var mAdViewExitAppLoaded = false
    var mAdFanViewExitAppLoaded = false
    /**
     * Firebase Remote Config client, set by initConfig. Before that, every read through it yields
     * null, and the loaders fall back to a default or a cached value.
     */
    var mRemoteConfig: FirebaseRemoteConfig? = null
    var mCurrentIronBanner: IronSourceBannerLayout? = null
    var mEnableAutoReloadFullAds = false
    /**
     * Rewarded ad controller, created once by initAds with a listener bound to that call's
     * activity.
     */
    var mRewardedAds: RewardedAdsControl? = null
    /**
     * Bundled fallback units, one per format, used when the remote config gives no usable id. The
     * getOther* methods return them when the configured entry has a blank or missing id.
     * mOtherOpenAds ends the mOpenAdsId chain, and mOtherBannerAds is handed to
     * LoadBannerIntoView.
     */
    var mOtherFullAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_FULL_AD_UNIT_ID>")
    var mOtherOpenAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_OPEN_AD_UNIT_ID>")
    var mOtherRewardedAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_REWARDED_AD_UNIT_ID>")
    var mOtherBannerAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_BANNER_AD_UNIT_ID>")
    var mOtherNativeAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_NATIVE_AD_UNIT_ID>")
    var mOtherNativeBannerAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_NATIVE_AD_UNIT_ID>")
    /**
     * Unit that loadFullAdsWithId loads into mBackUpInterstitialAds. getAllRemoteConfig replaces
     * it when backup_full_ads_config parses to an entry whose id and network name are both
     * non-blank.
     */
    var mBackupFullAds = BackUpAdsDto(AdsName.AD_MOB.value, "<ADMOB_BACKUP_FULL_AD_UNIT_ID>")
    var mNeedToReloadAds = true
    /**
     * Flurry Config client, set by initConfig. getAllFlurryConfig reads it, and getAllRemoteConfig
     * asks it to fetch when the remote data is missing.
     */
    var mFlurryConfig: FlurryConfig? = null
    /**
     * Minimum gap for full ads: 500 until a config sets block_time_show_full_ads.
     * getAllRemoteConfig also stores it under BLOCK_TIME_FILL_ADS in the KEY_APP preferences.
     */
    var mBlockTimeShowAds: Long = 500
    /**
     * Set to true when getAllRemoteConfig found no full, open or banner data and asked Flurry
     * Config to fetch instead.
     */
    var mEnableBackupConfig = false
    var mFlurryLoadTimer: CountDownTimer? = null
    var mExitScreenGetNativeAds = "fm_home"
    /**
     * checkShowFullAds replaces this with an empty action before it shows an ad, and sets it to
     * null when no ad is loaded.
     */
    var adsExitAdsAction: CommonAdsAction? = CommonAdsAction(ConfigAdsExitAdsAction)
    var onFetchConfig = false
    /**
     * Clears the showing flag through setMIsFullAdsShowingAds, so the change is logged like any
     * other.
     */
    var mAdsLoadingRunner = Runnable { setMIsFullAdsShowingAds(false) }
    var mTimerLoadAds: CountDownTimer? = null
    /**
     * Store of the parsed config, set by initConfig. The config loaders read its rows as fallbacks
     * before parsing and write the new values back afterwards; while it is null, both steps do
     * nothing.
     */
    var mRepository: CommonAdsDataRepository? = null
    /**
     * Chooses the first-ad path. OPEN_AD sends first-ad checks and shows to mOpenAdsManager; any
     * other value takes the interstitial path in checkShowFullAds and initActionFirstAds. A null
     * or blank config value resets it to OPEN_AD.
     */
    var firstAdsType = FirstAdsType.OPEN_AD.value
    /**
     * Unit id of the in-app open ad, filled by both config loaders. It stays blank until then, and
     * loadAndShowOpenAds fails at once on a blank id.
     */
    var mOpenAdsId = ""
    var mKeyFromScreen: String = "launcher"
    /**
     * Free-form settings parsed from other_config_data. Gson reads every JSON number in it as a
     * Double, so callers must convert; for example, 3 arrives as 3.0.
     */
    var mOtherConfig = hashMapOf<String, Any>()
    /**
     * One-shot: each config loader invokes it after storing mFullAdDto, then sets it to null. A
     * listener registered once therefore runs only for the first load that reaches that point.
     */
    var onDataInitSuccessListener: CommonAdsAction? = null
    /**
     * One-shot callback fired by handleShowFullAdsFail when no ad is on screen, then set to null;
     * it runs before onFullAdsDismiss.
     */
    var onSplashAdsDismiss: CommonAdsAction? = null
    /**
     * Fired after onSplashAdsDismiss in the same handleShowFullAdsFail call, once the 200 ms post
     * has been queued, then set to null.
     */
    var onFullAdsDismiss: CommonAdsAction? = null
    var onDataGetSuccessListener: CommonAdsAction? = null
    var openDebug = false
    var isEnableMappingSdk: Boolean? = null

    companion object {
        // One instance for the life of the process, read as ConfigAds.instance or getInstance().
        @JvmField
        val instance: ConfigAds = ConfigAds()

        fun getInstance(): ConfigAds = instance
    }

    // Loads a native ad from the backup network configured in mOtherNativeAds
    fun loadBackupNativeAds(
        context: Activity,
        viewGroup: ViewGroup?,
        layoutType: AdsLayoutType,
        nativeMobModule: NativeAM,
        nativeAdsManager: NativeAdsModManager,
        trackingScreen: String,
        nativeFan: NativeFan,
        callback: () -> Unit,
        callbackLoadSuccess: (() -> Unit)?
    ) {
        try {
            // With no container there is nothing to fill, so callback runs straight away and no
            // network is asked for an ad.
            if (viewGroup == null) {
                callback.invoke()
                return
            }
            // getOtherNativeAds picks the remote backup entry when its id is non-blank, otherwise
            // the bundled mOtherNativeAds, so the id here and the network below follow the same
            // rule.
            val idAds = getOtherNativeAds().idAds
            // Each supported network gets its own loader and listener. The listener receives
            // trackingScreen, both callbacks, ActionAdsName.NATIVE and the network name, so its
            // results are tracked under that network.
            when (getOtherNativeAds().adsName) {
                AdsName.AD_MOB.value -> {
                    if (viewGroup != null) {
                        nativeMobModule.initAdMob(context, viewGroup, idAds, layoutType,
                            LoadBackupNativeAdsListener(trackingScreen, callback, callbackLoadSuccess, ActionAdsName.NATIVE, AdsName.AD_MOB.value))
                    }
                }
                AdsName.AD_MANAGER.value -> {
                    if (viewGroup != null) {
                        nativeAdsManager.initAdManager(context, viewGroup, idAds, layoutType,
                            LoadBackupNativeAdsSecondListener(trackingScreen, callback, callbackLoadSuccess, ActionAdsName.NATIVE, AdsName.AD_MANAGER.value))
                    }
                }
                AdsName.AD_FAN.value -> {
                    if (viewGroup != null) {
                        nativeFan.loadNativeFanFragment(viewGroup, context, idAds,
                            LoadBackupNativeAdsThirdListener(trackingScreen, callback, callbackLoadSuccess, ActionAdsName.NATIVE, AdsName.AD_FAN.value), layoutType)
                    }
                }
                // IronSource and MAX have no native loader in this method, so they end in callback
                // at once, as does any unknown name.
                AdsName.AD_IRON.value -> callback.invoke()
                AdsName.AD_MAX.value -> callback.invoke()
                else -> callback.invoke()
            }
        } catch (e: Exception) {
            Log.e("ConfigAds", "ConfigAds_ loadBackupNativeAds, " + e.stackTraceToString())
        }
    }

    // Loads a native banner ad from the backup network configured in mOtherNativeBannerAds
    fun loadBackupNativeBannerAds(
        context: Activity?,
        viewGroup: ViewGroup?,
        nativeBannerAdsMod: NBannerAM?,
        nativeFan: NBannerFan?,
        nativeAdsManager: NBannerAdsManager?,
        trackingScreen: String,
        screen: String,
        layoutType: AdsLayoutType,
        callback: () -> Unit,
        callbackLoadSuccess: (() -> Unit)?
    ) {
        val currentActivity = WeakReference(context).get()
        // A missing activity or container ends the request through callback before any network is
        // chosen.
        if (currentActivity == null || viewGroup == null) {
            callback.invoke()
            return
        }
        try {
            val idAds = getOtherNativeBannerAds().idAds
            when (getOtherNativeBannerAds().adsName) {
                AdsName.AD_MOB.value -> {
                    // Each branch runs only when the module for its network was passed; the caller
                    // may leave the modules for the other networks null.
                    if (viewGroup != null && nativeBannerAdsMod != null) {
                        nativeBannerAdsMod.loadNativeAdmob(currentActivity, viewGroup, idAds, screen,
                            LoadBackupNativeBannerAdsListener(trackingScreen, callback, callbackLoadSuccess, ActionAdsName.NATIVE_BANNER, AdsName.AD_MOB.value), layoutType)
                    }
                }
                AdsName.AD_MANAGER.value -> {
                    if (viewGroup != null && nativeAdsManager != null) {
                        nativeAdsManager.loadNativeAds(currentActivity, viewGroup, idAds, screen,
                            LoadBackupNativeBannerAdsSecondListener(trackingScreen, callback, callbackLoadSuccess, ActionAdsName.NATIVE_BANNER, AdsName.AD_MANAGER.value))
                    }
                }
                AdsName.AD_FAN.value -> {
                    if (viewGroup != null && nativeFan != null) {
                        nativeFan.loadNativeFan(currentActivity, viewGroup, idAds, screen,
                            LoadBackupNativeBannerAdsThirdListener(trackingScreen, callback, callbackLoadSuccess, ActionAdsName.NATIVE_BANNER, AdsName.AD_FAN.value))
                    }
                }
                // Names without a native-banner loader here end in callback at once, as does any
                // unknown name.
                AdsName.AD_IRON.value -> callback.invoke()
                AdsName.AD_MAX.value -> callback.invoke()
                else -> callback.invoke()
            }
        } catch (e: Exception) {
            Log.e("ConfigAds", "ConfigAds_ loadBackupNativeBannerAds, " + e.stackTraceToString())
        }
    }

    /**
     * Reports whether the first ad of the configured type is ready. If so, it runs
     * onShowAdsCallback and returns true; otherwise it runs onFailCallback and returns false.
     * isForceLoadAds is false only when ads are removed or bought, where loading more makes no
     * sense, and true for every other failure so the caller may start a load.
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
        if (removeAds || removeAdsByPurchase) {
            onFailCallback?.invoke(false)
            return false
        }

        // A manager that was never created counts as a failure that asks for a load, before any
        // availability check below.
        if (firstAdsType == FirstAdsType.OPEN_AD.value && mOpenAdsManager == null) {
            onFailCallback?.invoke(true)
            return false
        }

        if (firstAdsType == FirstAdsType.FULL_AD.value && mInterstitialAds == null) {
            onFailCallback?.invoke(true)
            return false
        }

        // Open-ad mode asks only the open manager. isAddBeforeCheckExits goes to isAdAvailable
        // unchanged, and the interstitial holders are not looked at.
        if (firstAdsType == FirstAdsType.OPEN_AD.value) {
            if (mOpenAdsManager?.isAdAvailable(isAddBeforeCheckExits) == true) {
                onShowAdsCallback?.invoke()
                return true
            }
            onFailCallback?.invoke(true)
            return false
        }
        // Full-ad mode scans IronSource, then the main holder's AdMob, FAN, MAX and Ad Manager
        // slots, then the backup holder's Ad Manager, AdMob, FAN and MAX slots, and stops at the
        // first loaded one. Example: an empty main holder and an AdMob ad in the backup holder
        // give onShowAdsCallback and true. Nothing here shows or clears an ad.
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
                result = false
                onFail?.invoke(true)
            }
            result
        }
        return showFullAdsFunction.invoke(onFailCallback)
    }

    /**
     * Hands the banner request to a new LoadBannerIntoView, along with the bundled mOtherBannerAds
     * unit and the repository.
     */
    private suspend fun loadBannerIntoView(
        activity: Activity?,
        key: String?,
        viewGroup: ViewGroup?,
        idLoad: String?,
        typeLayout: AdsLayoutType,
        onFail: (() -> Unit)? = null
    ) {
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
        // The coroutine runs in GlobalScope on the main dispatcher, so this returns before the
        // banner loads, and the load is not tied to the activity's lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            loadBannerIntoView(activity, key, viewGroup, idLoad, layoutType, onFail)
        }
    }

    /**
     * Clears both ready flags and asks the main holder to load for screenAds with the current
     * mFullAdDto. It also loads the backup unit unless the screen is START or START_CUSTOM, or
     * forceLoadWithId is false. Example: loadFullAds(activity, 'home') uses IN_APP, tracks as
     * 'home' and loads both holders.
     */
    fun loadFullAds(
        activity: Activity,
        screenAds: String,
        screenType: ScreenAds = ScreenAds.IN_APP,
        trackingScreen: String = screenAds,
        forceLoadWithId: Boolean = true
    ) {
        mIsReadyShowFirstAds = false
        mEnableAutoReloadFullAds = false
        mInterstitialAds?.loadFullAds(activity, screenAds, mFullAdDto, screenType, trackingScreen)
        if (screenType != ScreenAds.START && screenType != ScreenAds.START_CUSTOM && forceLoadWithId) {
            loadFullAdsWithId(activity, trackingScreen)
        }
    }

    /**
     * Reads the ad config from Flurry Config on an IO coroutine and applies it only when the
     * banner, full and open keys all have content; otherwise it resets Flurry's state and keeps
     * every current value. Each parsed value falls back to the repository copy when its JSON is
     * empty or malformed. The results are stored on the main thread by insertFlurryConfig.
     */
    fun getAllFlurryConfig(activity: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                var fullAdsDto: FullAdsDto? = null
                var openAdsDetails: OpenAdsDetails? = null
                var rewarded: List<RewardedAdsDetails>? = null
                var banners: List<BannerAdsDto>? = null
                var users: List<UserBillingDetail>? = null
                var otherAdsDto: OtherAdsDto? = null

                val otherAdsFlurryConfig =
                    mFlurryConfig?.getString("other_ads_config", "") ?: ""
                // The local firstAdsType shadows the field, hence the explicit this@ConfigAds
                // below; a blank value becomes OPEN_AD.
                var firstAdsType = mFlurryConfig?.getString("first_ads_type", FirstAdsType.OPEN_AD.value ) ?: FirstAdsType.OPEN_AD.value
                if (firstAdsType.isBlank()) {
                    firstAdsType = FirstAdsType.OPEN_AD.value
                }
                this@ConfigAds.firstAdsType = firstAdsType
                // 500 is used both when the key has no value and when mFlurryConfig is null.
                mBlockTimeShowAds = mFlurryConfig?.getLong("block_time_show_full_ads", 500) ?: 500
                // Cached rows from the repository serve as fallbacks for each parse below.
                fullAdsDto = mRepository?.getFullDto()
                val openAdsDto = mRepository?.getOpenAdsDto()
                banners = mRepository?.getAllBanner()
                rewarded = mRepository?.getAllRewarded()
                users = mRepository?.getAllUserBilling()
                otherAdsDto = mRepository?.getOtherDto()
                // The full ads and banner configs are split over several remote keys and joined here
                val fullValue1Config =
                    mFlurryConfig?.getString("full_ads_config1", "") ?: ""
                val fullValue2Config =
                    mFlurryConfig?.getString("full_ads_config2", "") ?: ""
                val fullValue3Config =
                    mFlurryConfig?.getString("full_ads_config3", "") ?: ""
                val fullValue4Config =
                    mFlurryConfig?.getString("full_ads_config4", "") ?: ""
                // The full-ads JSON is spread over five keys and the banner JSON over nine, joined
                // in key order. An empty key adds nothing, so a JSON held in only the first two
                // keys still parses.
                val fullGconfig = fullValue1Config + fullValue2Config + fullValue3Config + fullValue4Config + (mFlurryConfig?.getString(
                    "full_ads_config5", "") ?: "")

                val openGConfig =
                    mFlurryConfig?.getString("open_ads_config", "") ?: ""

                val rewardedConfig =
                    mFlurryConfig?.getString("rewarded_ads_config", "") ?: ""

                val userConfig =
                    mFlurryConfig?.getString("purchase_user_ignore", "") ?: ""

                val value1Config = mFlurryConfig?.getString("banner_ads_config1", "") ?: ""
                val value2Config =
                    mFlurryConfig?.getString("banner_ads_config2", "") ?: ""
                val value3Config =
                    mFlurryConfig?.getString("banner_ads_config3", "") ?: ""
                val value4Config =
                    mFlurryConfig?.getString("banner_ads_config4", "") ?: ""
                val value5Config =
                    mFlurryConfig?.getString("banner_ads_config5", "") ?: ""
                val value6Config =
                    mFlurryConfig?.getString("banner_ads_config6", "") ?: ""
                val value7Config =
                    mFlurryConfig?.getString("banner_ads_config7", "") ?: ""
                val value8Config =
                    mFlurryConfig?.getString("banner_ads_config8", "") ?: ""
                val value9Config =
                    mFlurryConfig?.getString("banner_ads_config9", "") ?: ""

                val gConfig = value1Config + value2Config + value3Config + value4Config +
                        value5Config + value6Config + value7Config + value8Config + value9Config

                mFlurryConfig?.getString("locale_name", "")

                // Both disable flags go to preferences whether or not the ad config below is
                // usable. The first-ads flag has its own try, so a failure there does not stop the
                // premium flag from being written.
                val disablePremiumConfig = mFlurryConfig?.getBoolean("disable_premium", false) ?: false
                try {
                    val disableShowFirstAdsConfig = mFlurryConfig?.getBoolean("disable_show_first_ads", false) ?: false
                    BaseAdsPreferences.getInstance().putBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS", disableShowFirstAdsConfig)
                } catch (e: Exception) {
                }
                BaseAdsPreferences.getInstance().putBoolean("ADS_KEY_DISABLE_PREMIUM", disablePremiumConfig)

                // Example: banner and full configs present but open_ads_config empty takes the
                // reset branch, so mFullAdDto, mOtherAdsDto and mOpenAdsId keep their current
                // values.
                if (
                    gConfig.isBlank() ||
                    !(fullGconfig.isNotBlank() && openGConfig.isNotBlank())
                ) {
                    mFlurryConfig?.resetState()
                } else {
                    // Malformed JSON throws and falls back to the cached row; a JSON null gives
                    // null and falls back the same way.
                    fullAdsDto = try {
                        Gson().fromJson(fullGconfig, FullAdsDto::class.java) ?: fullAdsDto
                    } catch (e: Exception) {
                        fullAdsDto
                    }

                    openAdsDetails = try {
                        Gson().fromJson(openGConfig, OpenAdsDetails::class.java) ?: openAdsDto
                    } catch (e: Exception) {
                        openAdsDto
                    }
                    // A blank rewarded or user string parses to null in Gson, so the cached list
                    // is used, or an empty list when there is none.
                    rewarded = try {
                        val listAdsRewarded: ArrayList<RewardedAdsDetails>? = Gson().fromJson(
                            rewardedConfig,
                            RewardedAdsTypeToken().type
                        )
                        listAdsRewarded ?: rewarded ?: arrayListOf()
                    } catch (e: Exception) {
                        rewarded ?: arrayListOf()
                    }
                    banners = try {
                        Gson().fromJson<ArrayList<BannerAdsDto>>(
                            gConfig,
                            ConfigAdsBannerAdsTypeToken().type
                        ) ?: banners ?: arrayListOf()
                    } catch (e: Exception) {
                        banners ?: arrayListOf()
                    }
                    users = try {
                        val listUser: ArrayList<UserBillingDetail>? = Gson().fromJson(
                            userConfig,
                            UserBillingTypeToken().type
                        )
                        listUser ?: users ?: arrayListOf()
                    } catch (e: Exception) {
                        users ?: arrayListOf()
                    }

                    // Takes the parsed value first, then the cached row, then the current field.
                    // An exception skips the field and uses only the cached row, which may be
                    // null.
                    otherAdsDto = try {
                        Gson().fromJson(otherAdsFlurryConfig, OtherAdsDto::class.java) ?: otherAdsDto ?: mOtherAdsDto
                    } catch (e: Exception) {
                        otherAdsDto
                    }
                    mFullAdDto = fullAdsDto
                    mOtherAdsDto = otherAdsDto
                    // Runs on the IO dispatcher thread, not the main thread, so a listener that
                    // touches views has to switch threads itself.
                    onDataInitSuccessListener?.action?.invoke()
                    onDataInitSuccessListener = null
                    // The id comes from the cached open config's IN_APP item, not from the
                    // openAdsDetails parsed above. Failing that, it comes from mOtherAdsDto's open
                    // entry, then from the bundled mOtherOpenAds. The elvis skips only null, so a
                    // blank otherOpen id is kept.
                    mOpenAdsId =
                        openAdsDto?.itemAds?.firstOrNull { it.screenName == ScreenAds.IN_APP.value }?.idAds
                            ?: (mOtherAdsDto?.otherOpen?.idAds
                                ?: mOtherOpenAds.idAds)
                    if (BuildConfig.DEBUG) {
                        loge("ConfigAds_ getAllRemoteConfig : ${fullAdsDto != null}")
                    }

                    // Storing runs in a new main-dispatcher coroutine, so this IO coroutine does
                    // not wait for it to finish.
                    GlobalScope.launch(Dispatchers.Main) {
                        getAllFlurryConfigBlock(
                            fullAdsDto,
                            this@ConfigAds,
                            openAdsDetails,
                            banners,
                            firstAdsType,
                            activity,
                            rewarded,
                            users,
                            otherAdsDto
                        )
                    }
                }

                if (BuildConfig.DEBUG) {
                    loge("ConfigAds_ FlurryConfig list: ${gConfig.firstOrNull()}")
                }
            } catch (e: Exception) {
                // Any exception is only logged; fields already assigned above keep their new
                // values.
                loge("ConfigAds_ FlurryConfig: Exception: ${e.stackTraceToString()}")
            }
        }
    }

    // Shows the first full-screen ad for the given screen, trying the primary networks and then the
    // backup ones, and tracks every outcome.
    fun showFullFirstAds(activity: Activity, sourceName: String, screenAds: ScreenAds = ScreenAds.START) {
        val activityWeakReference = WeakReference(activity)
        val nonNullActivity = activityWeakReference.get()
        // Every call tracks BEFORE_SHOW first, then one outcome: a failure status, START_SHOW with
        // the network name, ADS_NOT_EXIST or EXCEPTION.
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
        // With an ad already up, handleShowFullAdsFail sees it too and returns without firing the
        // dismiss callbacks. The exception is when firstAdsType equals AdsType.OPEN_AD and a
        // manager exists; there only the open manager's state counts.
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
            // The rule is looked up by the sourceName passed in; checkShowFullAds passes
            // ScreenAds.START.value. No match, including a null mFullAdDto, ends as
            // OBJECT_ADS_EMPTY.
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
            fullAdsObject.apply {
                // A disabled rule ends the request here, before any network is asked.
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
                // The order here is IronSource, then the main holder's Ad Manager, AdMob, FAN and
                // MAX, then the backup holder in the same order without IronSource. Ad Manager
                // therefore wins over AdMob, unlike in checkExitsFullOrOpenAds. Each branch counts
                // the show, raises the showing flag, tracks START_SHOW, shows and returns.
                fullAddShowCount += 1
                // Raising the flag before the show call makes isAnOtherAdsShowing refuse a second
                // request that arrives while the network opens its screen.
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

                fullAdsObject.apply {
                    // firstTimeShow counts down once per shown ad and stops at zero: 2 becomes 1,
                    // then 0, and stays 0. Every show branch below does the same.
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
                // A FAN or MAX object that exists but is not loaded or ready falls through to the
                // next network instead of returning.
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
                // Backup shows are tracked with a backup_ prefix on the network name, so reports
                // can tell them from main-holder shows.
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
            // Nothing is loaded anywhere: the failure is tracked, a new load starts for sourceName
            // so a later request may find an ad, and the dismiss callbacks run.
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ADS_NOT_EXIST,
                "start_app",
                ActionWithAds.SHOW_ADS,
                "before_show_first_ads_name"
            )
            // With the default IN_APP screen type and forceLoadWithId, this reloads both the main
            // holder and the backup unit.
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
            // Any exception clears the showing flag, so a throw after the flag was raised does not
            // leave later requests blocked.
            setMIsFullAdsShowingAds(false)
            e.message?.logAds()
            handleShowFullAdsFail()
        }
    }

    /**
     * Copies disable_show_first_ads to preferences, then applies a forced cache update from
     * cache_config. When its forgeUpdate is set and enough time has passed, the JSON is stored
     * under CACHE_ADS_DTO, the time is stamped and the remote config is reset. Any read or parse
     * error is ignored.
     */
    fun checkForgeUpdateCache(){
        var bCheckNeedCache = false

        var getBooleanDisableShowFirstAds = false
        try {
            getBooleanDisableShowFirstAds = mRemoteConfig?.getBoolean("disable_show_first_ads") ?: false
            BaseAdsPreferences.getInstance().putBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS", getBooleanDisableShowFirstAds)
        } catch (e: Exception){
        }

        try {
            val jsonString = mRemoteConfig?.getString("cache_config") ?: ""
            if (jsonString.isBlank().not()) {
                val cacheDto = Gson().fromJson(jsonString, CacheDto::class.java)
                // CACHE_ADS_TIME is stored in seconds; -1 means it was never stamped.
                val timeNeedCache = BaseAdsPreferences.getInstance().getSharedPreferences()?.getLong("CACHE_ADS_TIME", -1) ?: -1L
                // A forced update is applied at most once every two minutes
                if (cacheDto.forgeUpdate){
                    // Example: a last stamp of 9,900 s and a current time of 10,000 s give 100,
                    // which is not over 120, so nothing happens. With no stamp, the -1 makes the
                    // gap the whole epoch time, so the first forced update always applies.
                    bCheckNeedCache = ((System.currentTimeMillis() /1000) - timeNeedCache) > 2*60
                }
                if (bCheckNeedCache){
                    BaseAdsPreferences.getInstance().putString("CACHE_ADS_DTO", jsonString)
                    BaseAdsPreferences.getInstance().getSharedPreferences()?.edit()?.putLong("CACHE_ADS_TIME", System.currentTimeMillis() / 1000)?.apply()
                    // FirebaseRemoteConfig.reset clears the fetched, activated and default values,
                    // so reads return the library's static defaults until new values are fetched
                    // and activated.
                    mRemoteConfig?.reset()
                }
            }
        } catch (e: Exception){
        }
    }

    /**
     * Gate for the first ad at app start. With ads removed or bought, adsActionShow runs at once.
     * In open-ad mode it is handed to the open manager's showAdIfAvailable. In full-ad mode,
     * per-screen rules send the request to showFullFirstAds; without rules, the loaded ads are
     * shown directly.
     */
    fun checkShowFullAds(activity: Activity, adsActionShow: () -> Unit){
        if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS") ||
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE")){
            adsActionShow()
        } else {
            mIsReadyShowFirstAds = false
            mEnableAutoReloadFullAds = false
            if (firstAdsType == FirstAdsType.OPEN_AD.value){
                // With no open-ad manager there is no ad to wait for: the action runs at once.
                mOpenAdsManager?.showAdIfAvailable(activity, screen = "start_app") { adsActionShow() } ?: adsActionShow()
            }else {
                val fullAdsDetails = mFullAdDto?.fullAdsDetails
                // With rules present, showFullFirstAds takes over and adsActionShow is not called
                // here. Failures reach the caller through onSplashAdsDismiss and onFullAdsDismiss,
                // fired by handleShowFullAdsFail.
                if (fullAdsDetails?.isNotEmpty() == true){
                    showFullFirstAds(activity, ScreenAds.START.value)
                    return
                }
                mNeedToReloadAds = false
                val mContext = WeakReference(activity).get()
                if (null == mContext) {
                    adsActionShow()
                    return
                }
                try {
                    // adsExitAdsAction becomes an empty action while an ad is shown and null when
                    // none is; adsActionShow runs here only in that no-ad case.
                    adsExitAdsAction = CommonAdsAction {
                    }
                    // Try the loaded ads of each network in turn, main ads first, then the backup ads
                    if (IronSource.isInterstitialReady()){
                        // The order here is IronSource, then the main holder's AdMob, FAN, MAX and
                        // Ad Manager, then the backup holder's AdMob, FAN, MAX and Ad Manager.
                        // This differs from showFullFirstAds.
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showIronAds()
                    }
                    else if (null != mInterstitialAds?.objectLoadAdmob){
                        setMIsFullAdsShowingAds(true)
                        // Each shown slot is set to null right after its show call, so the same ad
                        // object is not offered again; the IronSource branch clears nothing here.
                        mInterstitialAds?.showAdmobAds(mContext)
                        mInterstitialAds?.objectLoadAdmob = null
                    }
                    else if(mInterstitialAds?.objectLoadFb?.isAdLoaded == true){
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showFanAds()
                        mInterstitialAds?.objectLoadFb = null
                    }
                    else if (mInterstitialAds?.maxInterstitialAd?.isReady == true){
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showMaxAds()
                        mInterstitialAds?.maxInterstitialAd = null
                    }
                    else if (null != mInterstitialAds?.mAdManagerInterstitialAd){
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showAdManagerAds(mContext)
                        mInterstitialAds?.mAdManagerInterstitialAd = null
                    }
                    else if (null != mBackUpInterstitialAds?.objectLoadAdmob){
                        setMIsFullAdsShowingAds(true)
                        mBackUpInterstitialAds?.showAdmobAds(mContext)
                        mBackUpInterstitialAds?.objectLoadAdmob = null
                    }
                    else if(mBackUpInterstitialAds?.objectLoadFb?.isAdLoaded == true){
                        setMIsFullAdsShowingAds(true)
                        mBackUpInterstitialAds?.showFanAds()
                        mBackUpInterstitialAds?.objectLoadFb = null
                    }
                    else if (mBackUpInterstitialAds?.maxInterstitialAd?.isReady == true){
                        setMIsFullAdsShowingAds(true)
                        mBackUpInterstitialAds?.showMaxAds()
                        mBackUpInterstitialAds?.maxInterstitialAd = null
                    }
                    else if (null != mBackUpInterstitialAds?.mAdManagerInterstitialAd){
                        setMIsFullAdsShowingAds(true)
                        mBackUpInterstitialAds?.showAdManagerAds(mContext)
                        mBackUpInterstitialAds?.mAdManagerInterstitialAd = null
                    }
                    else {
                        adsExitAdsAction = null
                        adsActionShow()
                    }
                } catch (e: Exception) {
                    loge("ConfigAds_ showExitFullAds, ${e.stackTraceToString()}")
                }
            }
        }
    }



    // True when the current activity belongs to an ad network or is one of the screens listed here
    fun containAdsActivity(): Boolean {
        // Reads the class name of the activity MyAdsApp tracks; a missing or blank name gives
        // false. Each test is a case-sensitive substring match on the fully qualified name, so a
        // fragment inside a longer word also matches, for example any name containing 'iron'.
        val nameCurrentActivity: String? = MyAdsApp.getInstance().mCurrentActivity?.get()?.javaClass?.name
        return if (nameCurrentActivity?.isNotBlank() == true) {
            (nameCurrentActivity.contains("ads.AdActivity") || nameCurrentActivity.contains("facebook")
                    || nameCurrentActivity.contains("UnInstallDialog") || nameCurrentActivity.contains("bytedance")
                    || nameCurrentActivity.contains("iron") ||
                    nameCurrentActivity.contains("applovin") || nameCurrentActivity.contains("mbridge")
                    ||  nameCurrentActivity.contains("chartboost")|| nameCurrentActivity.contains("vungle")
                    ||  nameCurrentActivity.contains("adcolony") || nameCurrentActivity.contains("unity3d")
                    ||  nameCurrentActivity.contains("hyprmx") || nameCurrentActivity.contains("inmobi")
                    || nameCurrentActivity.contains("tapjoy")
                            || nameCurrentActivity.contains("PDFReaderDirectorActivity")
                            || nameCurrentActivity.contains("PDFReaderOpenDeviceActivity")
                            || nameCurrentActivity.contains("PremiumActivity")
                    )
        } else false
    }

    /**
     * Reads every ad key from Firebase Remote Config and parses each with the repository copy as
     * fallback. It publishes the results to the fields and writes them back to the repository and
     * preferences. A blank banner, full or open key resets the remote config. When no full, open
     * or banner data came out at all, Flurry Config is fetched as a second source.
     */
    suspend fun getAllRemoteConfig(context: Context) {
        // Declared outside the try so the Flurry fallback at the end can still test them after an
        // exception.
        var openDto: OpenAdsDetails? = null
        var listBanner: List<BannerAdsDto> = emptyList()
        try{
            var isEnableAdPremium = false
            try {
                isEnableAdPremium = mRemoteConfig?.getBoolean("disable_show_first_ads") ?: false
                BaseAdsPreferences.getInstance().putBoolean(
                    "ADS_KEY_DISABLE_SHOW_FIRST_ADS", isEnableAdPremium
                )
            } catch (e: Exception) {
            }
            // Each flow event runs on a fresh single-thread executor, so this method does not wait
            // for the tracking.
            CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute(
                TrackingAllAppRunnable(context, arrayOf(Pair("action_name", "remote_config_start_get_data")), TrackingEventName.FLOW_TRACKING)
            )
            val remoteConfigData =  mRemoteConfig?.getString("other_ads_config").orEmpty()
            val firstAdsType = mRemoteConfig?.getString("first_ads_type")
            val realFirstAdsType = if (firstAdsType.isNullOrBlank()){
                FirstAdsType.OPEN_AD.value
            }else{
                firstAdsType
            }

            this.firstAdsType = realFirstAdsType
            val cacheConfigData =  mRemoteConfig?.getString("cache_config").orEmpty()
            // Firebase returns 0 for a key with no value, so the 500 default applies only while
            // mRemoteConfig is null.
            mBlockTimeShowAds = mRemoteConfig?.getLong("block_time_show_full_ads") ?:500L
            // cache_config is stored raw whenever it has content; checkForgeUpdateCache decides
            // separately whether to force it.
            if (cacheConfigData.isNotBlank()) {
                BaseAdsPreferences.getInstance().putString(
                    "CACHE_ADS_DTO",
                    cacheConfigData
                )
            }
            var fullDto = mRepository?.getFullDto()
            val openDtoCache = mRepository?.getOpenAdsDto()
            val listBannerCache = mRepository?.getAllBanner()
            var listRewarded = mRepository?.getAllRewarded()
            var listUserBilling = mRepository?.getAllUserBilling()
            var otherDtoCache = mRepository?.getOtherDto()
            val fullAdsConfig =  mRemoteConfig?.getString("full_ads_config").orEmpty()
            val openAdsConfig =  mRemoteConfig?.getString("open_ads_config").orEmpty()
            val rewardedAdsConfig =  mRemoteConfig?.getString("rewarded_ads_config").orEmpty()
            val purchaseUserIgnore = mRemoteConfig?.getString("purchase_user_ignore").orEmpty()
            val bannerAdsConfig =  mRemoteConfig?.getString("banner_ads_config").orEmpty()
            val backupFullAds =  mRemoteConfig?.getString("backup_full_ads_config").orEmpty()
            val disablePremium = mRemoteConfig?.getBoolean("disable_premium") ?:false
            val otherConfigData = mRemoteConfig?.getString("other_config_data").orEmpty()
            var backUpDto: BackUpAdsDto? = null
            try {
                // A blank string makes Gson return null, and malformed JSON throws; both leave
                // backUpDto null, so the current mBackupFullAds stays.
                backUpDto = Gson().fromJson(backupFullAds, BackUpAdsDto::class.java)
            } catch (e: Exception) {
                backUpDto = null
            }
            try {
                // A blank string gives null, the cast then throws, and the catch keeps the
                // previous map without writing preferences.
                mOtherConfig = Gson().fromJson(otherConfigData, HashMap::class.java) as HashMap<String, Any>
                BaseAdsPreferences.getInstance().putString("KEY_OTHER_CONFIG_DATA", otherConfigData)
            } catch (e: Throwable) {
            }
            // Example: a backup entry with an id but a blank network name is ignored and not
            // saved.
            if (backUpDto != null && backUpDto.idAds.isNotBlank() && backUpDto.adsName.isNotBlank()) {
                mBackupFullAds = backUpDto
                BaseAdsPreferences.getInstance().putString("BACKUP_FULL_ADS_DTO", backupFullAds)
            }

            BaseAdsPreferences.getInstance()
                .putBoolean("ADS_KEY_DISABLE_PREMIUM", disablePremium)
            // Blank or malformed full-ads JSON falls back to the cached row; the same pattern
            // repeats below for open, rewarded, banner and user billing.
            fullDto = try {
                Gson().fromJson(fullAdsConfig, FullAdsDto::class.java) ?: fullDto
            } catch (e: Exception) {
                fullDto
            }

            openDto = try {
                Gson().fromJson(openAdsConfig, OpenAdsDetails::class.java) ?: openDtoCache
            } catch (e: Exception) {
                openDtoCache
            }

            try {
                listRewarded = Gson().fromJson<ArrayList<RewardedAdsDetails>?>(
                    rewardedAdsConfig,
                    RewardedAdsTypeToken().type
                )
                    ?: listRewarded ?: arrayListOf()
            } catch (e:Exception){
                listRewarded = listRewarded ?: arrayListOf()
            }

            try {
                listBanner = Gson().fromJson<ArrayList<BannerAdsDto>?>(
                    bannerAdsConfig,
                    ConfigAdsBannerAdsTypeToken().type
                )
                    ?: listBannerCache ?: arrayListOf()
            }catch (e: Exception) {
                listBanner = listBannerCache ?: arrayListOf()
            }

            try {
                listUserBilling = Gson().fromJson<ArrayList<UserBillingDetail>?>(
                    purchaseUserIgnore,
                    UserBillingTypeToken().type
                )
                    ?: listUserBilling ?: arrayListOf()
            } catch (e: Exception) {
                listUserBilling = listUserBilling ?: arrayListOf()
            }
            // On an exception only the cached row is used, so mOtherAdsDto can become null here
            // even if it held a value before.
            mOtherAdsDto = try {
                Gson().fromJson(remoteConfigData, OtherAdsDto::class.java)
                    ?: otherDtoCache ?: mOtherAdsDto
            } catch (e: Exception) {
                otherDtoCache
            }
            mFullAdDto = fullDto
            // The one-shot listener runs in the caller's coroutine, before the repository writes
            // below.
            onDataInitSuccessListener?.action?.invoke()
            onDataInitSuccessListener = null
            // The in-app open ad is looked up in the cached open ads config
            val openAdItem = openDtoCache?.itemAds?.firstOrNull { it.screenName == ScreenAds.IN_APP.value }
            // The elvis chain skips only nulls. A blank otherOpen id is used as it is, and the
            // bundled mOtherOpenAds id is reached only when both earlier sources are null.
            mOpenAdsId = openAdItem?.idAds ?: mOtherAdsDto?.otherOpen?.idAds ?: mOtherOpenAds.idAds

            BaseAdsPreferences.getInstance()
                .putString("FIRST_ADS_TYPE", realFirstAdsType)

            // Only non-null values and non-empty lists are written, so an empty config makes no
            // repository write for that part.
            fullDto?.let {
                mRepository?.insertFull(it)
            }

            openDto?.let {
                mRepository?.insertOpen(it)
            }

            if (listBanner.isNotEmpty()) {
                mRepository?.insertAllBanner(listBanner)

            }

            val key = "KEY_APP"
            // The block time is also kept in the KEY_APP preferences under BLOCK_TIME_FILL_ADS,
            // written asynchronously by apply.
            val sharedPref: SharedPreferences = context.getSharedPreferences(
                key, Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                putLong("BLOCK_TIME_FILL_ADS", mBlockTimeShowAds)
                apply()
            }

            if (listRewarded?.isNotEmpty() == true) {
                mRepository?.insertAllRewarded(listRewarded)

            }

            if (listUserBilling?.isNotEmpty() == true) {
                mRepository?.insertAllUserBilling(listUserBilling)
            }

            mOtherAdsDto?.let {
                mRepository?.insertOther(it)
            }
            // If any of the three main keys came back blank, the remote config is reset, clearing
            // its fetched and activated values.
            if(bannerAdsConfig.isBlank() || fullAdsConfig.isBlank() || openAdsConfig.isBlank()){
                mRemoteConfig?.reset()
            }
            checkForgeUpdateCache()
            CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute(
                TrackingAllAppRunnable(context, arrayOf(Pair("action_name", "remote_config_success_get_data")), TrackingEventName.FLOW_TRACKING)
            )
        }catch (e:Exception){
            CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute(
                TrackingAllAppRunnable(context, arrayOf(Pair("action_name", "remote_config_exception_get_data")), TrackingEventName.FLOW_TRACKING)
            )
            loge("ConfigAds_ getAllRemoteConfig:Exception: ${e.stackTraceToString()}")
        }
        // Fall back to the Flurry config when no ad data could be loaded
        if(mFullAdDto == null && openDto ==null && listBanner.isEmpty()){
            // Example: blank full, open and banner keys with empty repository rows leave all three
            // empty, so Flurry Config fetches and mEnableBackupConfig is set.
            mFlurryConfig?.fetchConfig()
            mEnableBackupConfig = true
        }
    }

    /**
     * Returns the configured backup interstitial when its id is non-blank, otherwise the bundled
     * mOtherFullAds; the network name is not checked. Example: an otherFull entry with an empty id
     * gives mOtherFullAds.
     */
    fun getOtherFullAds(): BackUpAdsDto {
        return if (mOtherAdsDto?.otherFull?.idAds.isNullOrBlank()) {
            mOtherFullAds
        } else {
            mOtherAdsDto?.otherFull ?: mOtherFullAds
        }
    }

    /**
     * Same rule for native ads: a non-blank otherNative id wins; otherwise mOtherNativeAds is
     * returned.
     */
    fun getOtherNativeAds(): BackUpAdsDto {
        return if (mOtherAdsDto?.otherNative?.idAds.isNullOrBlank()) {
            mOtherNativeAds
        } else {
            mOtherAdsDto?.otherNative ?: mOtherNativeAds
        }
    }

    /**
     * Same rule for native banners, with otherNativeBanner and mOtherNativeBannerAds.
     */
    fun getOtherNativeBannerAds(): BackUpAdsDto {
        return if (mOtherAdsDto?.otherNativeBanner?.idAds.isNullOrBlank()) {
            mOtherNativeBannerAds
        } else {
            mOtherAdsDto?.otherNativeBanner ?: mOtherNativeBannerAds
        }
    }

    /**
     * Ends a show request that did not show an ad. If an ad is still on screen, it returns at once
     * and leaves the callbacks in place. Otherwise it fires onSplashAdsDismiss, posts
     * checkShowMoreApps 200 ms later on the main looper, and fires onFullAdsDismiss. Each callback
     * is cleared after it runs, so it fires at most once per registration.
     */
    fun handleShowFullAdsFail() {
        // When firstAdsType equals AdsType.OPEN_AD and a manager exists, only that manager's
        // showing state counts; otherwise isAnOtherAdsShowing decides.
        val isShowing =
            if (firstAdsType == AdsType.OPEN_AD.value && mOpenAdsManager != null) {
                mOpenAdsManager?.isShowingAd == true
            } else {
                isAnOtherAdsShowing()
            }
        if (isShowing) return
        onSplashAdsDismiss?.action?.invoke()
        onSplashAdsDismiss = null

        Handler(Looper.getMainLooper()).postDelayed({
            checkShowMoreApps()
        }, 200)

        onFullAdsDismiss?.action?.invoke()
        onFullAdsDismiss = null
    }

    private fun checkShowMoreApps() {

    }

    /**
     * Creates each manager only if it is still null. Later calls keep the first instances and the
     * listeners built with the first activity passed.
     */
    fun initAds(activity: Activity) {
        if (mOpenAdsManager == null) {
            mOpenAdsManager =
                AppOpenManager.getInstance(MyAdsApp.getInstance().mApplication)
            mOpenAdsManager?.setLoadCallback(InitOpenAdsLoadListener(this))
            mOpenAdsManager?.setShowAdsCallback(InitOpenAdsShowListener(this))
        }
        if (mInterstitialAds == null) {
            mInterstitialAds = InterstitialAds.getInstance(InitInterstitialAdsListener(this, activity, Ref.IntRef()))
        }
        if (mBackUpInterstitialAds == null) {
            mBackUpInterstitialAds = InterstitialAds.getInstance2(BackupInterstitialAdsListener(this, activity))
        }
        if (mRewardedAds == null) {
            mRewardedAds = RewardedAdsControl.getInstance(InitRewardedAdsListener(this, activity))
        }
    }

    /**
     * True when either interstitial holder reports a showing ad, the showing flag is raised, the
     * open manager is showing, or containAdsActivity matches the current activity.
     */
    fun isAnOtherAdsShowing(): Boolean {
        val nameCurrentAc: String? =
            MyAdsApp.getInstance().mCurrentActivity?.get()?.javaClass?.name
        val isAds = mInterstitialAds?.isAdsShowing == true
                || mBackUpInterstitialAds?.isAdsShowing == true
                || mIsFullAdsShowingAds || (mOpenAdsManager?.isShowingAd == true) ||
                containAdsActivity()

        return isAds
    }

    /**
     * Loads the banner configured for screen into viewGroup. It tracks BEFORE_LOAD, and
     * NO_INTERNET when there is no connection; otherwise it tracks START_LOAD. On the main thread
     * it then picks the first enabled BANNER_AD entry from the repository and hands it to
     * BannerAds. Every failure here runs onFail.
     */
    fun loadBannerAds(
        activity: Activity,
        viewGroup: ViewGroup?,
        screen: String,
        trackingScreen: String,
        failHolder: (() -> Unit)?,
        adsHolder: (() -> Unit)?
    ) {
        // Clearing the container first removes any shimmer or old ad before failHolder runs.
        val onFail: () -> Unit = {
            viewGroup?.removeAllViews()
            failHolder?.invoke()
        }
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
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val adsDetail = mRepository?.getBannerDto(screen)
                    ?.adsDetails
                    ?.firstOrNull { adsDetail ->
                        adsDetail.adsType == AdsType.BANNER_AD.value && adsDetail.enableAds
                    }
                // The connection is checked again because the coroutine runs later. A missing
                // entry, lost connection or removed ads are all tracked as
                // NO_INTERNET_OR_PURCHASED.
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
                    // Only this failure hides the container; the other failures clear it but keep
                    // its visibility.
                    viewGroup?.visibility = View.GONE
                    onFail.invoke()
                    return@launch
                }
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
                    try {
                        // viewGroup must contain bannerAds_loading and bannerAds_container. When
                        // either is missing, the shimmer step is skipped or showBanner receives a
                        // null frame.
                        val layoutShimmerContainer = viewGroup.findViewById<FrameLayout>(
                            R.id.bannerAds_loading
                        )
                        layoutShimmerContainer?.removeAllViews()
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
                        adsFrame?.removeAllViews()
                        mBannerAds.showBanner(activity, adsFrame, screen, adsDetail)
                    } catch (ex: Exception) {
                        ("ConfigAds_ loadBannerAds,reinflate shimmer: " + ex.stackTraceToString()).e()
                    }
                }
            } catch (ex: Exception) {
                // An exception outside the inner try is tracked as EXCEPTION and runs onFail; one
                // inside the inner try is only logged.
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
        activity: Activity, screen: String
    ) {
        // Does nothing unless a backup interstitial was set. It loads mBackupFullAds, the bundled
        // backup unit until the remote config replaces it.
        mBackUpInterstitialAds?.let {
            it.loadFullAdsWithId(
                activity,
                "back_up_full",
                mBackupFullAds.idAds,
                when (mBackupFullAds.adsName) {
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

    /**
     * Tracks BEFORE_LOAD, then leaves the work to loadNativeAdsAction on the main thread.
     * loadFailAction is passed along; it clears the container before calling failHolder.
     */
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
        // Runs in GlobalScope on the main dispatcher, so this returns before loading starts;
        // failHolder and adsHolder are passed on as the fail and success callbacks.
        GlobalScope.launch(Dispatchers.Main) {
            loadNativeBannerAdsAction(
                layoutType,
                activity,
                containerAds,
                trackingScreen = trackingScreen,
                screen = screen,
                activityContext = activityRef,
                idLoadFail = failHolder,
                onLoadSuccess = adsHolder
            )
        }
    }

    /**
     * Every change is logged; code in this class writes the flag only through here.
     */
    fun setMIsFullAdsShowingAds(mIsFullAdsShowingAds: Boolean) {
        ("ConfigAds_ getData: set mIsFullAdsShowingAds=$mIsFullAdsShowingAds").logData()
        this.mIsFullAdsShowingAds = mIsFullAdsShowingAds
    }

    /**
     * Posting with a 0 ms delay still defers the show until the main looper handles the message.
     * It therefore runs after the current main-thread work, even when called from the main thread.
     */
    fun showFullAds(activity: Activity, screen: String?, tag: String?) {
        mIsReadyShowFirstAds = false
        mEnableAutoReloadFullAds = false
        Handler(Looper.getMainLooper()).postDelayed(
            showFullAdsRunnable(
                {}, activity, screen, tag
            ), 0
        )
    }

    /**
     * Shows the full ad for screenName after gates in this order: activity present, no ad on
     * screen, delayTime since the last full ad (START screens exempt), ads not removed, a rule for
     * the screen, the rule's nextTimeShow rate, and the rule's enableAds. The first gate that
     * fails tracks its status and calls handleShowFullAdsFail.
     */
    fun showFullAdsWithDelay(
        activity: Activity?,
        screenName: String,
        delayTime: Long,
        messageTrackingId: String,
    ) {
        val activityWeakReference = WeakReference(activity)
        val activityRef: Activity? = activityWeakReference.get()
        // The early statuses are tracked on the calling thread; most later ones go to a fresh
        // single-thread executor.
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.BEFORE_SHOW,
            messageTrackingId,
            ActionWithAds.SHOW_ADS,
            "before_show_full_ads_name"
        )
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
        if (isAnOtherAdsShowing()) {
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
        // Example: delayTime 30,000 ms, a last show at 100,000 and a current time of 120,000 give
        // 20,000, under the limit, so the request ends as ADS_SHOW_FAST. A START screen would go
        // on.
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
            // A null preferences instance counts as ads not removed, since only a true result
            // blocks.
            if (BaseAdsPreferences.getInstance()?.getBoolean("KEY_APP_REMOVE_ADS") != true && BaseAdsPreferences.getInstance()
                    ?.getBoolean("KEY_APP_PURCHASE") != true
            ) {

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

                fullAdsDetail.apply {
                    // The count rises on every request that gets this far, even ones the rate or
                    // enableAds check then blocks. Example: nextTimeShow 3 lets the 3rd, 6th and
                    // 9th requests through and blocks the rest. nextTimeShow 0 makes the remainder
                    // throw, which the catch tracks as EXCEPTION. firstTimeShow plays no part in
                    // this test.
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

                // enableAds is checked after the rate, so a disabled screen still advances
                // displayTimeCount.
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
                    // The first five branches need targetAdsName to name a network whose
                    // main-holder ad is ready. Example: target AD_MOB with both AdMob and
                    // IronSource ready shows AdMob, where the untargeted order would pick
                    // IronSource. The untargeted order is IronSource, Ad Manager, AdMob, FAN, MAX,
                    // then the backup Ad Manager, AdMob, FAN and MAX.
                    fullAdsDetail.targetAdsName == AdsName.AD_IRON.value && IronSource.isInterstitialReady() -> {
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
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showIronAds()
                        // Same countdown as in showFullFirstAds: decremented once per show and
                        // never below zero.
                        if (fullAdsDetail.firstTimeShow > 0) {
                            fullAdsDetail.firstTimeShow = fullAdsDetail.firstTimeShow - 1
                        }
                    }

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

                    // Backup branches start a fresh load for screenName right after showing, which
                    // reloads the main holder and the backup unit; the main-holder branches in
                    // this method do not.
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
                        // No ad anywhere: track ADS_NOT_EXIST, start loading for this screen, and
                        // report the failure.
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
            // Any exception, including a nextTimeShow of zero, is tracked, clears the showing flag
            // and reports the failure.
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

    // Starts the config pipeline: the cached config first, then the remote fetch and the first ad.
    fun initAdsConfig(activity: Activity) {
        // The same BooleanRef reaches the cache loader and the fetch step, so whatever the loader
        // records in it is visible to the fetch. Both run one after the other in one
        // main-dispatcher coroutine, so the fetch starts only after load returns.
        val hashCache = Ref.BooleanRef()
        GlobalScope.launch(Dispatchers.Main) {
            ConfigAdsCacheLoader(this@ConfigAds, activity, hashCache).load()
            initAdsConfigFetch(this@ConfigAds, activity, activity.applicationContext, hashCache)
        }
    }

    /**
     * Must run before the config loaders, which read mRepository and mRemoteConfig through safe
     * calls and get only fallbacks while those are null.
     */
    fun initConfig(context: Context, repository: CommonAdsDataRepository) {
        mRepository = repository
        // setConfigSettingsAsync and setDefaultsAsync return Tasks that are not awaited, so the
        // XML defaults may not be readable right after this returns.
        mRemoteConfig = FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().apply(ConfigSettingsBuilder).build())
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
        mFlurryConfig = FlurryConfig.getInstance()
        // Registers an IronSource impression listener bound to the given context.
        IronSource.addImpressionDataListener(ConfigAdsImpressionListener(context))
    }

    fun getDefaultXml(context: Context) {
        GlobalScope.launch(Dispatchers.Main) {
            loadDefaultXml(this@ConfigAds, context)
        }
    }

    // Creates the ad managers, then loads the first ad of the configured type.
    fun initActionFirstAds(activity: Activity) {
        initAds(activity)
        // Reads firstAdsType as it stands; until a config load sets it, it is OPEN_AD, so the
        // START open ad is loaded.
        if (firstAdsType == FirstAdsType.OPEN_AD.value) {
            GlobalScope.launch(Dispatchers.Main) {
                loadOpenAdsBody(ScreenAds.START.value)
            }
        } else {
            // A ready ad, or nothing to load, ends the first-ad wait at once; a network load ends it
            // through InitInterstitialAdsListener.
            val firstAdsReady = { mIsReadyShowFirstAds = true }
            mInterstitialAds?.loadFullFirstAds(activity, ScreenAds.START, mFullAdDto, firstAdsReady, firstAdsReady, ScreenAds.START.value)
        }
    }

    private suspend fun getAllFlurryConfigBlock(
        fullAdsDto: FullAdsDto?,
        ads: ConfigAds,
        openAdsDetails: OpenAdsDetails?,
        banners: List<BannerAdsDto>?,
        firstAdsType: String,
        context: Context,
        rewarded: List<RewardedAdsDetails>?,
        users: List<UserBillingDetail>?,
        otherAdsDto: OtherAdsDto?
    ) {
        // Null lists become empty lists, and the open details and first-ads type are wrapped in
        // Ref holders before insertFlurryConfig stores them.
        insertFlurryConfig(
            ads, fullAdsDto, Ref.ObjectRef<OpenAdsDetails?>().apply { element = openAdsDetails }, banners ?: emptyList(),
            Ref.ObjectRef<String>().apply { element = firstAdsType }, context, rewarded ?: emptyList(), users ?: emptyList(), otherAdsDto
        )
    }

    /**
     * A null screen or tag becomes an empty string in the runnable.
     */
    fun showFullAdsRunnable(onFail: () -> Unit, activity: Activity, screen: String?, tag: String?): Runnable =
        ConfigAdsShowFullAdsRunnable(this, activity, screen ?: "", tag ?: "")

    /**
     * Returns the first rule whose screenName equals screen, or null when there is none or no
     * rules were loaded.
     */
    fun getFullAds(screen: String): FullAdsDetails? =
        mFullAdDto?.fullAdsDetails?.firstOrNull { it.screenName == screen }

    suspend fun getListUserBilling(callback: (List<UserBillingDetail>) -> Unit) {
        loadUserBilling(this, callback)
    }

    fun loadInAppOpenAds(openAdsId: String) {
        // Posts ConfigAdsFetchOpenAdsRunnable to the main looper, so the fetch starts on the main
        // thread after the current message, whichever thread calls this.
        Handler(Looper.getMainLooper()).post(ConfigAdsFetchOpenAdsRunnable(this, openAdsId))
    }

    // Ends in exactly one of onAdsShowed/onAdsDismiss/onAdsShowFail: no manager or a failed load is a show failure.
    fun loadAndShowOpenAds(activity: Activity, callback: ShowOpenAdsListener) {
        // Copying the field into a local keeps the null check valid for the call below, even if
        // the field changes.
        val manager = mOpenAdsManager
        if (manager == null || mOpenAdsId.isBlank()) {
            callback.onAdsShowFail()
            return
        }
        // The load listener and the show action both wrap the same callback. ShowAdAfterLoadAction
        // gets the manager, the activity and the same main_activity screen name as the load.
        manager.loadAndShowAds(
            mOpenAdsId, "main_activity", LoadAndShowOpenAdsLoadListener(callback),
            ShowAdAfterLoadAction(manager, activity, 0, "main_activity", LoadAndShowOpenAdsShowListener(callback))
        )
    }

    // The config lists live in the Room repository as they arrive, so there is nothing left to write.
    fun saveAdsList() {
    }
}
