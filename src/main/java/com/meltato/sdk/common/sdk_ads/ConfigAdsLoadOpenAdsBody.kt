/*
 * Picks the open-ad unit id from the START screen entry, else mOpenAdsId, using mOtherOpenAds when
 * blank, then assigns and preloads it.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds

suspend fun ConfigAds.loadOpenAdsBody(trackingScreen: String) {
    val idAds = mRepository?.getOpenAdsItemDto(ScreenAds.START.value)?.idAds ?: mOpenAdsId
    var idOpenAds = if (idAds.isBlank()) mOtherOpenAds.idAds else idAds
    mOpenAdsManager?.mAdsId = idOpenAds
    mOpenAdsManager?.loadFirstAds(flavorAdsID = idOpenAds, trackingScreen = trackingScreen)
}
