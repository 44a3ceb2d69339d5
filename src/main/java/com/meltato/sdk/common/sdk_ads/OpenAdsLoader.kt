/*
 * Hands the stored open-ad settings to callbackDone, or null when no repository is set.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsDetails

internal suspend fun loadOpenAds(callbackDone: (OpenAdsDetails?) -> Unit, ads: ConfigAds) {
    val openAdsConfig =
        ads.mRepository?.getOpenAdsDto()
    callbackDone(openAdsConfig)
}
