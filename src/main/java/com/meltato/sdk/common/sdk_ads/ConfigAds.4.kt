package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import androidx.core.R
import com.meltato.sdk.common.sdk_ads.model.dto.CacheDto
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.FirstAdsType
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.model.intertial.InterstitialAds
import com.meltato.sdk.common.sdk_ads.model.open_ads.AppOpenManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference

class ConfigAds {
    var mFullAdDto: FullAdsDto? = null
    var mEnableAutoReloadFullAds = false
    var firstAdsType: String? = null

    var mRemoteConfig: FirebaseRemoteConfig? = null
    var mOpenAdsManager: AppOpenManager? = null
    var mInterstitialAds: InterstitialAds? = null
    var mBackUpInterstitialAds: InterstitialAds? = null
    var mIsReadyShowFirstAds = false
    var mNeedToReloadAds = false

    var adsExitAdsAction: CommonAdsAction? = null

    fun checkForgeUpdateCache(){
        var bCheckNeedCache = false

        var getBooleanDisableShowFirstAds = false
        // If reading the flag throws, putBoolean is skipped and the previously stored value stays.
        try {
            getBooleanDisableShowFirstAds = mRemoteConfig?.getBoolean("disable_show_first_ads") ?: false
            BaseAdsPreferences.getInstance().putBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS", getBooleanDisableShowFirstAds)
        } catch (e: Exception){
        }

        try {
            val jsonString = mRemoteConfig?.getString("cache_config") ?: ""
            // A null remote config or an empty or blank cache_config skips the cache check
            // entirely.
            if (jsonString.isBlank().not()) {
                val cacheDto = Gson().fromJson(jsonString, CacheDto::class.java)
                // If no shared preferences are available, the time falls back to -1.
                val timeNeedCache = BaseAdsPreferences.getInstance().getSharedPreferences()?.getLong("CACHE_ADS_TIME", -1) ?: -1L
                // A forced update is applied at most once every two minutes
                if (cacheDto.forgeUpdate){
                    // Time is compared in seconds. A missing stored time reads as -1, so the
                    // difference is always over 120 and the first forced update passes.
                    bCheckNeedCache = ((System.currentTimeMillis() /1000) - timeNeedCache) > 2*60
                }
                if (bCheckNeedCache){
                    BaseAdsPreferences.getInstance().putString("CACHE_ADS_DTO", jsonString)
                    BaseAdsPreferences.getInstance().getSharedPreferences()?.edit()?.putLong("CACHE_ADS_TIME", -1)?.apply()
                    // Runs only after the JSON is saved to preferences, so the cached copy
                    // survives FirebaseRemoteConfig.reset() clearing the fetched and activated
                    // values.
                    mRemoteConfig?.reset()
                }
            }
        } catch (e: Exception){
        }
    }

    fun checkShowFullAds(activity: Activity, adsActionShow: () -> Unit){
        // Users who removed ads or purchased get the callback at once and no ad is shown.
        if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS") ||
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE")){
            adsActionShow()
        } else {
            // Both flags are cleared before any ad is attempted, whichever branch runs.
            mIsReadyShowFirstAds = false
            mEnableAutoReloadFullAds = false
            if (firstAdsType == FirstAdsType.OPEN_AD.value){
                mOpenAdsManager?.showAdIfAvailable(activity, screen = "start_app") { adsActionShow() }
            }else {
                val fullAdsDetails = mFullAdDto?.fullAdsDetails
                // When full-ads details exist, this path returns without calling adsActionShow.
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
                    // A placeholder exit action is set before showing, and is reset to null only
                    // when nothing is shown.
                    adsExitAdsAction = CommonAdsAction {
                    }
                    // Try the loaded ads of each network in turn, main ads first, then the backup ads
                    if (IronSource.isInterstitialReady()){
                        // The showing flag is set before the show call in every branch.
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showIronAds()
                    }
                    else if (null != mInterstitialAds?.objectLoadAdmob){
                        setMIsFullAdsShowingAds(true)
                        mInterstitialAds?.showAdmobAds(mContext)
                        // The shown ad object is cleared so the same loaded ad cannot be shown a
                        // second time.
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
                    R.id.e("ConfigAds_ showExitFullAds, ${e.stackTraceToString()}")
                }
            }
        }
    }



    // True when the current activity belongs to an ad network or is one of the screens listed here
    fun containAdsActivity(): Boolean {
        val nameCurrentActivity: String? = MyAdsApp.getInstance().mCurrentActivity?.get()?.javaClass?.name
        // Matching is a case-sensitive substring test on the fully qualified class name. With no
        // current activity, the result is false.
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
}
