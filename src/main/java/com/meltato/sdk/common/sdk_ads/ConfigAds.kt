package com.meltato.sdk.common.sdk_ads

import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.dto.FirstAdsType
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class ConfigAds {
    fun getAllFlurryConfig(activity: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                var fullAdsDto: FullAdsDto? = null
                var openAdsDetails: OpenAdsDetails? = null
                var rewarded: List<RewardedAdItem>? = null
                var banners: List<BannerAdItem>? = null
                var users: List<UserAdItem>? = null
                var otherAdsDto: OtherAdsDto? = null

                val otherAdsFlurryConfig =
                    mFlurryConfig?.getString("other_ads_config", "") ?: ""
                var firstAdsType = mFlurryConfig?.getString("first_ads_type", FirstAdsType.OPEN_AD.value ) ?: FirstAdsType.OPEN_AD.value
                // A blank stored value is treated like a missing one and becomes OPEN_AD.
                if (firstAdsType.isBlank()) {
                    firstAdsType = FirstAdsType.OPEN_AD.value
                }
                this@ConfigAds.firstAdsType = firstAdsType
                // 500 is used only when mFlurryConfig is null.
                mBlockTimeShowAds = mFlurryConfig?.getLong() ?: 500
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
                // The five chunks are joined in key order 1 to 5 before parsing. A missing or
                // reordered chunk gives invalid JSON, and the value from the repository is kept
                // instead.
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

                // The nine banner chunks are joined in key order 1 to 9, in the same way as the
                // full ads chunks.
                val gConfig = value1Config + value2Config + value3Config + value4Config +
                        value5Config + value6Config + value7Config + value8Config + value9Config

                mFlurryConfig?.getString("locale_name", "")

                val disablePremiumConfig = mFlurryConfig?.getBoolean("disable_premium") ?: false
                // This has its own catch, so a failure here still lets the disable_premium flag be
                // stored.
                try {
                    val disableShowFirstAdsConfig = mFlurryConfig?.getBoolean("disable_show_first_ads") ?: false
                    BaseAdsPreferences.getInstance().putBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS", disableShowFirstAdsConfig)
                } catch (e: Exception) {
                }
                BaseAdsPreferences.getInstance().putBoolean("ADS_KEY_DISABLE_PREMIUM", disablePremiumConfig)

                // The banner config, full ads config and open ads config must all be non-blank to
                // go ahead. Otherwise the config state is reset, nothing is parsed or published,
                // and neither the listener nor the main-thread block runs.
                if (
                    gConfig.isBlank() ||
                    !(fullGconfig.isNotBlank() && openGConfig.isNotBlank())
                ) {
                    mFlurryConfig?.resetState()
                } else {
                    // Gson returns null for an empty string and throws on malformed JSON. Both
                    // cases keep the value loaded from the repository.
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
                    rewarded = try {
                        val listAdsRewarded: ArrayList<RewardedAdItem>? = Gson().fromJson(
                            rewardedConfig,
                            object : TypeToken<ArrayList<RewardedAdItem>>() {}.type
                        )
                        // After this branch the list is never null. It falls back to the cached
                        // list, then to an empty list.
                        listAdsRewarded ?: rewarded ?: arrayListOf()
                    } catch (e: Exception) {
                        rewarded ?: arrayListOf()
                    }
                    banners = try {
                        Gson().fromJson<ArrayList<BannerAdItem>>(
                            gConfig,
                            object : TypeToken<ArrayList<BannerAdItem>>() {}.type
                        ) ?: banners ?: arrayListOf()
                    } catch (e: Exception) {
                        banners ?: arrayListOf()
                    }
                    users = try {
                        val listUser: ArrayList<UserAdItem>? = Gson().fromJson(
                            userConfig,
                            object : TypeToken<ArrayList<UserAdItem>>() {}.type
                        )
                        listUser ?: users ?: arrayListOf()
                    } catch (e: Exception) {
                        users ?: arrayListOf()
                    }

                    otherAdsDto = try {
                        // On a null result the repository value is used first, then the current
                        // mOtherAdsDto. On a parse error only the repository value is used.
                        Gson().fromJson(otherAdsFlurryConfig, OtherAdsDto::class.java) ?: otherAdsDto ?: mOtherAdsDto
                    } catch (e: Exception) {
                        otherAdsDto
                    }
                    mFullAdDto = fullAdsDto
                    // This must be set before mOpenAdsId below, because that fallback reads
                    // mOtherAdsDto.
                    mOtherAdsDto = otherAdsDto
                    // The listener is cleared after it is invoked, so each registered listener
                    // fires at most once.
                    onDataInitSuccessListener?.action?.invoke()
                    onDataInitSuccessListener = null
                    // The first IN_APP item of the repository open ads DTO is taken. Otherwise
                    // otherOpen is used, then mOtherOpenAds.
                    mOpenAdsId =
                        openAdsDto?.itemAds?.firstOrNull { it.screenName == ScreenAds.IN_APP.value }?.idAds
                            ?: (mOtherAdsDto?.otherOpen?.idAds
                                ?: mOtherOpenAds.idAds)
                    if (BuildConfig.DEBUG) {
                        e("ConfigAds_ getAllRemoteConfig : ${fullAdsDto != null}")
                    }

                    // This coroutine runs on IO, so the block that receives the Context is
                    // switched to Main.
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
                    e("ConfigAds_ FlurryConfig list: ${gConfig.firstOrNull()}")
                }
            } catch (e: Exception) {
                // Any exception not caught inside is logged here and ends this load without
                // publishing anything.
                e("ConfigAds_ FlurryConfig: Exception: ${e.stackTraceToString()}")
            }
        }
    }

}
