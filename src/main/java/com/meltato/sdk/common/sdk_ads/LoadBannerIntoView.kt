/*
 * Loads a banner into the given container in three steps: it checks the stop conditions, it picks
 * the ad details, and it starts BannerAds with a listener that reacts only to load and failure.
 * Every path where no banner can be shown ends in the shared fail action, which is built from the
 * container and onFail.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.model.banner.BannerAds
import com.meltato.sdk.common.sdk_ads.model.db.CommonAdsDataRepository
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds

/**
 * Puts a banner into viewGroup: the enabled banner configured for screen key, else unit idLoad on the backup
 * network. With ads removed, no connection or no load, the container is hidden and onFail runs.
 */
class LoadBannerIntoView {
    suspend fun handleBannerView(
        activity: Activity?,
        key: String?,
        backup: BackUpAdsDto,
        repository: CommonAdsDataRepository?,
        viewGroup: ViewGroup?,
        idLoad: String?,
        layoutType: AdsLayoutType,
        onFail: (() -> Unit)?
    ) {
        // The early exits and the load-failure callback all end here, so every failure is handled
        // the same way.
        val fail = ConfigAdsLoadBannerOnFail(viewGroup, onFail)
        // Checked in this order: a missing activity or container, no connection, or either stored
        // purchase flag stops the load before the repository is read.
        if (activity == null || viewGroup == null || !UtilsAds.isConnectionAvailable(activity)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS")
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE")
        ) {
            fail()
            return
        }
        // Takes the first detail of the screen's config that is a banner and enabled; a null key,
        // a missing repository, no config or no match all give null.
        val configured = key?.let { repository?.getBannerDto(it) }?.adsDetails
            ?.firstOrNull { it.adsType == AdsType.BANNER_AD.value && it.enableAds }
        // The backup is used only when no configured banner is found and idLoad is not blank; for
        // example, a key with no enabled banner and idLoad "x" gives the backup network's name
        // with unit x.
        val adsDetail = configured
            ?: if (!idLoad.isNullOrBlank()) AdsDetail(backup.adsName, idLoad, AdsType.BANNER_AD.value) else null
        if (adsDetail == null) {
            fail()
            return
        }
        // With a null key, an empty screen name goes to showBanner.
        val screen = key ?: ""
        BannerAds(object : BannerEventListener {
            override fun onAdBannerLoaded(idScreen: String, adsTypeStr: String) {
                // The container is made visible only once a banner has loaded.
                viewGroup.visibility = View.VISIBLE
            }

            override fun onAdBannerFailed(idScreen: String, adsTypeStr: String) = fail()

            // Impression, open, click and close events are neither tracked nor acted on here.
            override fun onAdImpression(idScreen: String, adsTypeStr: String) {}

            override fun onAdBannerOpened(idScreen: String, adsTypeStr: String) {}

            override fun onAdBannerClicked(idScreen: String, adsTypeStr: String) {}

            override fun onAdBannerClose(idScreen: String, adsTypeStr: String) {}
        }).showBanner(activity, viewGroup, screen, adsDetail)
    }
}
