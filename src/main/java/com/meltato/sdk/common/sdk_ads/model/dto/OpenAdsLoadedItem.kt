/*
 * Pairs a loaded AppOpenAd, which may be null, with its priority and load time.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

import com.google.android.gms.ads.appopen.AppOpenAd

data class OpenAdsLoadedItem(
    var loadedAd: AppOpenAd? = null,
    var priority: Int = 0,
    var loadedTime: Long,
)
