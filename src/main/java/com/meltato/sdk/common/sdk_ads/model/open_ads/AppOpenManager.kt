package com.meltato.sdk.common.sdk_ads.model.open_ads

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlin.jvm.internal.Ref

/**
 * Loads app-open ads into mListOpenAd and shows the best one. Every show request ends in a callback:
 * with no ad to show, the show listener hears onAdsShowFail (or the caller's action runs) at once.
 */
class AppOpenManager private constructor(val myApplication: Application) {
    var mAdsId: String = ""
    val adsId: String get() = mAdsId
    var mIsLoadingAds = false
    val mListOpenAd: MutableList<OpenAdsLoadedItem> = ArrayList()
    @JvmField
    var loadCallback: LoadOpenAdsListener? = null
    @JvmField
    var showAdsCallback: ShowOpenAdsListener? = null
    private var showingAd = false
    val isShowingAd: Boolean get() = showingAd

    fun setLoadCallback(callback: LoadOpenAdsListener?) {
        loadCallback = callback
    }

    fun setShowAdsCallback(callback: ShowOpenAdsListener?) {
        showAdsCallback = callback
    }

    fun setShowingAd(showing: Boolean) {
        showingAd = showing
    }

    // An ad counts while it is younger than four hours, the lifetime of a loaded app-open ad.
    fun isAdAvailable(isAddBeforeCheckExits: Boolean): Boolean {
        val now = System.currentTimeMillis()
        mListOpenAd.removeAll { now - it.loadedTime >= MAX_AD_AGE || it.loadedAd == null }
        return mListOpenAd.isNotEmpty()
    }

    // The first open ad of a start: the caller's loadCallback hears the outcome.
    fun loadFirstAds(flavorAdsID: String, trackingScreen: String) {
        mIsLoadingAds = true
        AppOpenAd.load(
            myApplication, flavorAdsID, AdRequest.Builder().build(),
            FetchAdNormalCallback(this, loadCallback, trackingScreen, AdsName.AD_MOB.value)
        )
    }

    fun fetchAd(adsId: String, reload: Boolean = false, trackingScreen: String) {
        // A load in flight, or a ready ad (unless a reload after a show), needs no new request.
        if (mIsLoadingAds || (!reload && isAdAvailable(false)) || adsId.isBlank()) return
        mAdsId = adsId
        mIsLoadingAds = true
        AppOpenAd.load(
            myApplication, adsId, AdRequest.Builder().build(),
            AppOpenManagerFetchAdCallback(this, AdsName.AD_MOB.value, trackingScreen)
        )
    }

    // Tries the remaining ids one after the other until one loads; callbackLoadAds hears the end.
    fun preLoadAdNext(
        listDto: MutableIterator<OpenAdsItemDetails>,
        request: AdRequest,
        callbackLoadAds: LoadOpenAdsListener?,
        trackingScreen: String,
        adsName: String
    ) {
        if (!listDto.hasNext()) {
            mIsLoadingAds = false
            callbackLoadAds?.onAdsLoadFail(false)
            return
        }
        val item = listDto.next()
        mIsLoadingAds = true
        AppOpenAd.load(
            myApplication, item.idAds, request,
            LoadAdsNextCallback(
                this, PreLoadAdNextListener(callbackLoadAds, this, listDto, request, trackingScreen, adsName),
                item, trackingScreen, adsName
            )
        )
    }

    // Loads one ad for adsId when none is ready, then runs showAfterLoad; a failed load goes to loadListener.
    fun loadAndShowAds(adsId: String, trackingScreen: String, loadListener: LoadOpenAdsListener, showAfterLoad: () -> Unit) {
        if (isAdAvailable(false)) {
            showAfterLoad()
            return
        }
        mIsLoadingAds = true
        AppOpenAd.load(
            myApplication, adsId, AdRequest.Builder().build(),
            FetchAdNormalCallback(this, object : LoadOpenAdsListener {
                override fun onAdsLoaded() {
                    loadListener.onAdsLoaded()
                    showAfterLoad()
                }

                override fun onAdsLoadFail(skipReload: Boolean) {
                    loadListener.onAdsLoadFail(skipReload)
                }
            }, trackingScreen, AdsName.AD_MOB.value)
        )
    }

    // The start screen's form: onDone runs once the ad closes or fails, or at once when none is ready.
    fun showAdIfAvailable(activity: Activity, screen: String, onDone: () -> Unit) {
        showAdIfAvailable(activity, 0, screen, object : ShowOpenAdsListener {
            override fun onAdsShowed() {}

            override fun onAdsDismiss() = onDone()

            override fun onAdsShowFail() = onDone()
        })
    }

    fun showAdIfAvailable(activity: Activity, delayTime: Long, trackingScreen: String, showAdsCallback: ShowOpenAdsListener?) {
        if (isShowingAd || !isAdAvailable(false)) {
            this.showAdsCallback?.onAdsShowFail()
            showAdsCallback?.onAdsShowFail()
            return
        }
        // The youngest ad of the highest priority is shown.
        val item = mListOpenAd.sortedWith(DescendingPriorityComparator<OpenAdsLoadedItem>()).first()
        val ad = item.loadedAd ?: return
        ad.fullScreenContentCallback = ShowAdFullScreenContentCallback(
            Ref.BooleanRef(), activity, trackingScreen, AdsName.AD_MOB.value, this, showAdsCallback, item
        )
        Handler(Looper.getMainLooper()).postDelayed({ ad.show(activity) }, delayTime)
    }

    companion object {
        private const val MAX_AD_AGE = 4 * 60 * 60 * 1000L
        private var instance: AppOpenManager? = null

        @Synchronized
        fun getInstance(application: Application): AppOpenManager {
            return instance ?: AppOpenManager(application).also { instance = it }
        }
    }
}
