/*
 * Restores ad settings from preferences and the ad repository into the shared ConfigAds instance
 * and judges whether the cached ad data is still fresh. load reads a serialized CacheDto first and
 * stops early without one. Otherwise it copies repository data onto ads, runs and clears the init
 * listener, then picks the open ad id, block time and backup full ad. The verdict reaches the
 * caller through the shared hashCache flag. Any exception is logged, and the steps after it do not
 * run.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.CacheDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import java.util.HashMap

class ConfigAdsCacheLoader(
    private val ads: ConfigAds,
    private val activity: Activity,
    private val hashCache: Ref.BooleanRef
) {
    suspend fun load() {
        try {
            val cacheData = BaseAdsPreferences.getInstance().getString("CACHE_ADS_DTO", "")
            // Gson returns null for an empty string, and the catch turns bad JSON into null, so
            // the elvis return ends load with ads and hashCache untouched.
            val cacheDto: CacheDto = try {
                Gson().fromJson(cacheData, CacheDto::class.java)
            } catch (e: Exception) {
                null
            } ?: return
            // Seconds, the same unit that is written under CACHE_ADS_TIME.
            val currentTime = System.currentTimeMillis() / 1000
            val fullAdData = ads.mRepository?.getFullDto()
            val openAdData = ads.mRepository?.getAllOpen()
            val allBannerAds = ads.mRepository?.getAllBanner()
            val cacheAdsTime: Long =
                BaseAdsPreferences.getInstance().getSharedPreferences()?.getLong("CACHE_ADS_TIME", -1L) ?: -1L
            val otherData = ads.mRepository?.getOtherDto()
            val dataBackup = BaseAdsPreferences.getInstance().getString("BACKUP_FULL_ADS_DTO", "")

            ads.mOtherAdsDto = otherData
            ads.mFullAdDto = fullAdData
            ads.onDataInitSuccessListener?.action?.invoke()
            // Nulled after the call so the listener runs at most once.
            ads.onDataInitSuccessListener = null

            // Fallback order: the repository's IN_APP open ad, then otherOpen, then mOtherOpenAds.
            ads.mOpenAdsId = openAdData?.firstOrNull { it.screenName == ScreenAds.IN_APP.value }?.idAds
                ?: ads.mOtherAdsDto?.otherOpen?.idAds ?: ads.mOtherOpenAds.idAds
            val keyInApp = activity.getSharedPreferences("KEY_APP", Context.MODE_PRIVATE)
            ads.mBlockTimeShowAds =
                keyInApp?.getLong("BLOCK_TIME_FILL_ADS", 500L) ?: 500L
            try {
                // Load other config
                Gson().fromJson(
                    BaseAdsPreferences.getInstance().getString("KEY_OTHER_CONFIG_DATA", ""),
                    HashMap::class.java
                )
            } catch (e: Throwable) {
            }
            // Load backup
            val backUpAdsDto: BackUpAdsDto? = try {
                Gson().fromJson(dataBackup, BackUpAdsDto::class.java)
            } catch (e: Exception) {
                null
            }
            // A backup without an id or a name is ignored, and any earlier mBackupFullAds stays.
            if (backUpAdsDto != null && backUpAdsDto.idAds.isBlank()
                    .not() && backUpAdsDto.adsName.isBlank().not()
            ) {
                ads.mBackupFullAds = backUpAdsDto
            }
            // No cache time saved yet: store the current one
            if (cacheAdsTime < 0) {
                val currentTimestamp = System.currentTimeMillis()
                val ts = currentTimestamp / 1000
                BaseAdsPreferences.getInstance().getSharedPreferences()?.edit()?.apply {
                    putLong("CACHE_ADS_TIME", ts)
                    apply()
                }
                // On first run cacheAdsTime keeps its -1, so the age below becomes currentTime +
                // 1.
                hashCache.element = false
            }
            // Cache is usable when all ads data exists and has not expired
            if ((fullAdData != null && openAdData.isNullOrEmpty()
                    .not() && allBannerAds.isNullOrEmpty()
                    .not() && (currentTime - cacheAdsTime) < cacheDto.cacheTime)
            ) {
                hashCache.element = true
            }
        } catch (e: Exception) {
            showLog("ConfigAds_ RemoteConfig load cache: ${e.stackTraceToString()}")
        }
    }
}
