package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.meltato.sdk.common.sdk_ads.model.intertial.InterstitialAds
import com.meltato.sdk.common.sdk_ads.model.open_ads.AppOpenManager
import com.meltato.sdk.common.sdk_ads.model.rewarded.RewardedAdsControl

class ConfigAds(application: Application) {
    var mOpenAdsManager: AppOpenManager? = null
    var mInterstitialAds: InterstitialAds? = null
    var mBackUpInterstitialAds: InterstitialAds? = null
    var mRewardedAds: RewardedAdsControl? = null

    var mIsFullAdsShowingAds = false
    var mOtherAdsDto: OtherAdsDto? = null
    var mOtherNativeAds: BackUpAdsDto? = null
    var mOtherNativeBannerAds: BackUpAdsDto? = null
    var mOtherFullAds: BackUpAdsDto? = null
    var onFullAdsDismiss: CommonAdsAction? = null
    var onSplashAdsDismiss: CommonAdsAction? = null
    var firstAdsType: String? = null

    fun getOtherFullAds(): BackUpAdsDto? {
        // A remote entry wins only when its idAds is non-blank; a null or blank id such as "  "
        // falls back to the locally set mOtherFullAds.
        return if (mOtherAdsDto?.otherFull?.idAds.isNullOrBlank()) {
            mOtherFullAds
        } else {
            mOtherAdsDto?.otherFull ?: mOtherFullAds
        }
    }

    fun getOtherNativeAds(): BackUpAdsDto? {
        return if (mOtherAdsDto?.otherNative?.idAds.isNullOrBlank()) {
            mOtherNativeAds
        } else {
            mOtherAdsDto?.otherNative ?: mOtherNativeAds
        }
    }

    fun getOtherNativeBannerAds(): BackUpAdsDto? {
        return if (mOtherAdsDto?.otherNativeBanner?.idAds.isNullOrBlank()) {
            mOtherNativeBannerAds
        } else {
            mOtherAdsDto?.otherNativeBanner ?: mOtherNativeBannerAds
        }
    }

    fun handleShowFullAdsFail() {
        // When the first ad type is the open ad, only the open-ad manager is checked;
        // interstitials and the flag are ignored on that path.
        val isShowing =
            if (firstAdsType == AdsType.OPEN_AD.value && mOpenAdsManager != null) {
                mOpenAdsManager?.isShowingAd == true
            } else {
                isAnOtherAdsShowing()
            }
        // Returning here while an ad is still on screen keeps both dismiss actions pending, so
        // they run only once nothing full-screen is showing.
        if (isShowing) return
        onSplashAdsDismiss?.action?.invoke()
        // Cleared after invoking so a later failure or close cannot fire the splash action a
        // second time.
        onSplashAdsDismiss = null

        Handler(Looper.getMainLooper()).postDelayed({
            checkShowMoreApps()
        }, 200)

        // The splash action always runs before the full-ads action, and each is nulled so it runs
        // at most once.
        onFullAdsDismiss?.action?.invoke()
        onFullAdsDismiss = null
    }

    private fun checkShowMoreApps() {

    }

    fun initAds(activity: Activity) {
        // Each manager is created only once; later calls keep the first callbacks rather than
        // replacing them.
        if (mOpenAdsManager == null) {
            mOpenAdsManager =
                AppOpenManager.getInstance(MyAdsApp.getInstance().mApplication)
            mOpenAdsManager?.setLoadCallback(object : AppOpenManager.AppOpenAdsLoadCallback {
                override fun onAppOpenAdsLoaded(isLoaded: Boolean) {
                }
            })
            mOpenAdsManager?.setShowAdsCallback(object : AppOpenManager.AppOpenAdsShowCallback {
                override fun onAppOpenAdsClose(isClose: Boolean) {
                }

                override fun onAppOpenAdsShow(isShow: Boolean) {
                    if (isShow) {
                        checkShowMoreApps()
                    }
                }
            })
        }
        if (mInterstitialAds == null) {
            var fullAdsPos = 0
            val callback = object : InterstitialAds.InterstitialAdsLoadCallback {
                override fun onAdsShow(isShow: Boolean) {
                    if (isShow) {
                        checkShowMoreApps()
                    }
                }

                override fun onAdsClose(isClose: Boolean) {
                    // The flag is cleared before onAdsCloseHandle so that handler no longer sees a
                    // full ad as showing.
                    mIsFullAdsShowingAds = false
                    onAdsCloseHandle()
                }

                override fun onInterstitialLoad(isLoaded: Boolean) {
                }

                override fun onAdsError(isError: String) {
                    // Load or show errors go through the fail path so pending dismiss actions
                    // still run instead of waiting for a close that never comes.
                    handleShowFullAdsFail()
                }

                override fun onGoogleRequest(isRequest: Boolean) {
                    if (!isRequest) {
                        fullAdsPos = 1
                    }
                }
            }

            mInterstitialAds = InterstitialAds.getInstance(callback)
        }
        if (mBackUpInterstitialAds == null) {
            mBackUpInterstitialAds = InterstitialAds.getInstance2(object :
                InterstitialAds.InterstitialAdsLoadCallback {
                override fun onAdsShow(isShow: Boolean) {
                    if (isShow) {
                        checkShowMoreApps()
                    }
                }

                override fun onAdsClose(isClose: Boolean) {
                    mIsFullAdsShowingAds = false
                    onAdsCloseHandle()
                }

                override fun onInterstitialLoad(isLoaded: Boolean) {

                }

                override fun onAdsError(isError: String) {
                    handleShowFullAdsFail()
                }

                override fun onGoogleRequest(isRequest: Boolean) {

                }
            })
        }
        if (mRewardedAds == null) {
            mRewardedAds = RewardedAdsControl.getInstance(object :
                RewardedAdsControl.RewardedAdsLoadCallback {
                override fun onAdsShow(isShow: Boolean) {
                    if (isShow) {
                        checkShowMoreApps()
                    }
                }


                override fun onAdsReward(isReward: Boolean) {
                }

                override fun onAdsRequest(isRequest: Boolean) {
                }

                override fun onAdsClose(isClose: Boolean) {
                }

                override fun onRewardedAdsLoad(isLoaded: Boolean) {
                }

                override fun onAdsError(isError: String) {
                    handleShowFullAdsFail()
                }

                override fun onGoogleRequest(isRequest: Boolean) {

                }
            })
        }
    }

    /**
     * True if either interstitial, the open ad, the manual full-ads flag or containAdsActivity
     * reports an ad on screen.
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
}
