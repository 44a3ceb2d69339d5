/*
 * Fills the "other" ad slots of a ConfigAds from the bundled remote-config defaults. The defaults
 * are read on the IO dispatcher, the other_ads_config entry is parsed with Gson, and each slot is
 * replaced only by an entry with a non-blank ad id.
 */
package com.meltato.sdk.common.sdk_ads

import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadDefaultXml(ads: ConfigAds, context: Context) {
    val defaultConfigMap = withContext(Dispatchers.IO) {
        readDefaultConfigMap(context)
    } ?: return  // no bundled XML / parse failed -> leave whatever is already set intact

    // A missing other_ads_config key or malformed JSON lands in the catch and gives null, so every
    // slot below keeps its current value.
    val otherAdsDto: OtherAdsDto? = try {
        Gson().fromJson(
            defaultConfigMap.getString("other_ads_config"),
            OtherAdsDto::class.java
        )
    } catch (_: Exception) {
        null
    }

    // Each of the six slots follows the same rule: a null entry, or one whose idAds is null or
    // blank, falls back to the existing value.
    ads.mOtherBannerAds = otherAdsDto?.otherBanner
        ?.takeUnless { it.idAds.isNullOrBlank() }
        ?: ads.mOtherBannerAds
    ads.mOtherNativeAds = otherAdsDto?.otherNative
        ?.takeUnless { it.idAds.isNullOrBlank() }
        ?: ads.mOtherNativeAds
    ads.mOtherNativeBannerAds = otherAdsDto?.otherNativeBanner
        ?.takeUnless { it.idAds.isNullOrBlank() }
        ?: ads.mOtherNativeBannerAds
    ads.mOtherFullAds = otherAdsDto?.otherFull
        ?.takeUnless { it.idAds.isNullOrBlank() }
        ?: ads.mOtherFullAds
    ads.mOtherOpenAds = otherAdsDto?.otherOpen
        ?.takeUnless { it.idAds.isNullOrBlank() }
        ?: ads.mOtherOpenAds
    ads.mOtherRewardedAds = otherAdsDto?.otherReward
        ?.takeUnless { it.idAds.isNullOrBlank() }
        ?: ads.mOtherRewardedAds
}
