package com.meltato.sdk.common.sdk_ads

import android.content.Context
import android.content.SharedPreferences
import androidx.core.R
import com.meltato.sdk.common.sdk_ads.model.db.CommonAdsDataRepository
import com.meltato.sdk.common.sdk_ads.model.dto.AdDetailsDto
import com.meltato.sdk.common.sdk_ads.model.dto.AdDetailsResKeyDto
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.FirstAdsType
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ListUserIgnoreAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.thread.CommonAdsExecutor
import com.flurry.android.FlurryConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mopub.mobileads.`AdAdapter$$ExternalSyntheticLambda10`

class ConfigAds {

    var mEnableBackupConfig = false
    var mFlurryConfig: FlurryConfig? = null
    var mFullAdDto: FullAdsDto? = null
    var mOtherAdsDto: OtherAdsDto? = null
    var mRemoteConfig: FirebaseRemoteConfig? = null
    var mRepository: CommonAdsDataRepository? = null
    var onDataInitSuccessListener: CommonAdsAction? = null
    var mOtherOpenAds: BackUpAdsDto
    var mBackupFullAds: BackUpAdsDto? = null
    var mBlockTimeShowAds = 0L
    var firstAdsType: String? = null
    var mOpenAdsId: String? = null
    var mOtherConfig: HashMap<String, Any> = HashMap()

    companion object {
        private lateinit var instance: ConfigAds

        // Synchronized so concurrent first calls create a single instance.
        @Synchronized
        fun getInstance(): ConfigAds {
            if (!::instance.isInitialized) {
                instance = ConfigAds()
            }
            return instance
        }
    }

    /**
     * Reads every ad config from remote config, falls back to the repository cache for any value
     * that is missing or unparseable, then writes the results back. A null mRemoteConfig or
     * mRepository makes those reads and writes silently do nothing.
     */
    suspend fun getAllRemoteConfig(context: Context) {
        // Declared outside the try so the Flurry fallback at the end still sees them after an
        // exception. If parsing never reached them, they stay null or empty and trigger that
        // fallback.
        var openDto: OpenAdsDetails? = null
        var listBanner: List<AdDetailsResKeyDto> = emptyList()
        try{
            var isEnableAdPremium = false
            try {
                isEnableAdPremium = mRemoteConfig?.getBoolean("disable_show_first_ads") ?: false
                BaseAdsPreferences.getInstance().putBoolean(
                    "ADS_KEY_DISABLE_SHOW_FIRST_ADS", isEnableAdPremium
                )
            } catch (e: Exception) {
            }
            // The tracking event runs on its own executor thread and does not block this
            // coroutine.
            CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute(
                `AdAdapter$$ExternalSyntheticLambda10`(
                    context,
                    arrayOf(Pair("action_name", "remote_config_start_get_data")),
                    2
                )
            )
            val remoteConfigData =  mRemoteConfig?.getString("other_ads_config").orEmpty()
            val firstAdsType = mRemoteConfig?.getString("first_ads_type")
            // A null or blank value falls back to the open-ad type.
            val realFirstAdsType = if (firstAdsType.isNullOrBlank()){
                FirstAdsType.OPEN_AD.value
            }else{
                firstAdsType
            }

            this.firstAdsType = realFirstAdsType
            val cacheConfigData =  mRemoteConfig?.getString("cache_config").orEmpty()
            // The 500 ms default applies only when mRemoteConfig is null. A key missing from
            // remote config reads as 0.
            mBlockTimeShowAds = mRemoteConfig?.getLong("block_time_show_full_ads") ?:500L
            // A blank value leaves the previously stored cache config untouched.
            if (cacheConfigData.isNotBlank()) {
                BaseAdsPreferences.getInstance().putString(
                    "CACHE_ADS_DTO",
                    cacheConfigData
                )
            }
            var fullDto = mRepository?.getFullDto()
            val openDtoCache = mRepository?.getOpenAdsDto()
            val listBannerCache = mRepository?.getAllBanner()
            var listRewarded = mRepository?.getAllRewarded()
            var listUserBilling = mRepository?.getAllUserBilling()
            var otherDtoCache = mRepository?.getOtherDto()
            val fullAdsConfig =  mRemoteConfig?.getString("full_ads_config").orEmpty()
            val openAdsConfig =  mRemoteConfig?.getString("open_ads_config").orEmpty()
            val rewardedAdsConfig =  mRemoteConfig?.getString("rewarded_ads_config").orEmpty()
            val purchaseUserIgnore = mRemoteConfig?.getString("purchase_user_ignore").orEmpty()
            val bannerAdsConfig =  mRemoteConfig?.getString("banner_ads_config").orEmpty()
            val backupFullAds =  mRemoteConfig?.getString("backup_full_ads_config").orEmpty()
            val disablePremium = mRemoteConfig?.getBoolean("disable_premium") ?:false
            val otherConfigData = mRemoteConfig?.getString("other_config_data").orEmpty()
            var backUpDto: BackUpAdsDto? = null
            try {
                backUpDto = Gson().fromJson(backupFullAds, BackUpAdsDto::class.java)
            } catch (e: Exception) {
                backUpDto = null
            }
            try {
                // An empty string parses to null and the cast then throws. mOtherConfig keeps its
                // old value, and the preference is written only after a successful parse.
                mOtherConfig = Gson().fromJson(otherConfigData, HashMap::class.java) as HashMap<String, Any>
                BaseAdsPreferences.getInstance().putString("KEY_OTHER_CONFIG_DATA", otherConfigData)
            } catch (e: Throwable) {
            }
            // Adopted only when both the id and the name are non-blank. Otherwise the previous
            // mBackupFullAds stays.
            if (backUpDto != null && backUpDto.idAds.isNotBlank() && backUpDto.adsName.isNotBlank()) {
                mBackupFullAds = backUpDto
                BaseAdsPreferences.getInstance().putString("BACKUP_FULL_ADS_DTO", backupFullAds)
            }

            BaseAdsPreferences.getInstance()
                .putBoolean("ADS_KEY_DISABLE_PREMIUM", disablePremium)
            // Gson returns null for an empty string, so an absent key falls back to the cached DB
            // value instead of clearing it.
            fullDto = try {
                Gson().fromJson(fullAdsConfig, FullAdsDto::class.java) ?: fullDto
            } catch (e: Exception) {
                fullDto
            }

            openDto = try {
                Gson().fromJson(openAdsConfig, OpenAdsDetails::class.java) ?: openDtoCache
            } catch (e: Exception) {
                openDtoCache
            }

            try {
                listRewarded = Gson().fromJson<ArrayList<AdDetailsDto>?>(
                    rewardedAdsConfig,
                    object : TypeToken<ArrayList<AdDetailsDto>>() {}.type
                )
                    ?: listRewarded ?: arrayListOf()
            } catch (e:Exception){
                listRewarded = listRewarded ?: arrayListOf()
            }

            try {
                listBanner = Gson().fromJson<ArrayList<AdDetailsResKeyDto>?>(
                    bannerAdsConfig,
                    object : TypeToken<ArrayList<AdDetailsResKeyDto>>() {}.type
                )
                    ?: listBannerCache ?: arrayListOf()
            }catch (e: Exception) {
                listBanner = listBannerCache ?: arrayListOf()
            }

            try {
                listUserBilling = Gson().fromJson<ArrayList<ListUserIgnoreAdsDto>?>(
                    purchaseUserIgnore,
                    object : TypeToken<ArrayList<ListUserIgnoreAdsDto>>() {}.type
                )
                    ?: listUserBilling ?: arrayListOf()
            } catch (e: Exception) {
                listUserBilling = listUserBilling ?: arrayListOf()
            }
            // Order is remote value, then DB cache, then the current field. A parse failure uses
            // only the DB cache, which may be null.
            mOtherAdsDto = try {
                Gson().fromJson(remoteConfigData, OtherAdsDto::class.java)
                    ?: otherDtoCache ?: mOtherAdsDto
            } catch (e: Exception) {
                otherDtoCache
            }
            mFullAdDto = fullDto
            // Fires once, then is cleared so later calls don't notify again. It runs before the
            // repository inserts below, so only the in-memory fields are current at that point.
            onDataInitSuccessListener?.action?.invoke()
            onDataInitSuccessListener = null
            // The in-app open ad is looked up in the cached open ads config
            val openAdItem = openDtoCache?.itemAds?.firstOrNull { it.screenName == ScreenAds.IN_APP.value }
            // First non-null wins: the cached in-app item id, then otherOpen id, then
            // mOtherOpenAds.
            mOpenAdsId = openAdItem?.idAds ?: mOtherAdsDto?.otherOpen?.idAds ?: mOtherOpenAds.idAds

            BaseAdsPreferences.getInstance()
                .putString("FIRST_ADS_TYPE", realFirstAdsType)

            fullDto?.let {
                mRepository?.insertFull(it)
            }

            openDto?.let {
                mRepository?.insertOpen(it)
            }

            // Empty lists are never written, so the stored rows stay as they were.
            if (listBanner.isNotEmpty()) {
                mRepository?.insertAllBanner(listBanner)

            }

            val key = "KEY_APP"
            // Also mirrored into the "KEY_APP" preferences so readers of that file see the same
            // block time.
            val sharedPref: SharedPreferences = context.getSharedPreferences(
                key, Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                putLong("BLOCK_TIME_FILL_ADS", mBlockTimeShowAds)
                apply()
            }

            if (listRewarded?.isNotEmpty() == true) {
                mRepository?.insertAllRewarded(listRewarded)

            }

            if (listUserBilling?.isNotEmpty() == true) {
                mRepository?.insertAllUserBilling(listUserBilling)
            }

            mOtherAdsDto?.let {
                mRepository?.insertOther(it)
            }
            // A blank value for any one of these three keys resets remote config.
            if(bannerAdsConfig.isBlank() || fullAdsConfig.isBlank() || openAdsConfig.isBlank()){
                mRemoteConfig?.reset()
            }
            checkForgeUpdateCache()
            CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute(
                `AdAdapter$$ExternalSyntheticLambda10`(
                    context,
                    arrayOf(Pair("action_name", "remote_config_success_get_data")),
                    2
                )
            )
        }catch (e:Exception){
            CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute(
                `AdAdapter$$ExternalSyntheticLambda10`(
                    context,
                    arrayOf(Pair("action_name", "remote_config_exception_get_data")),
                    2
                )
            )
            R.id.e("ConfigAds_ getAllRemoteConfig:Exception: ${e.stackTraceToString()}")
        }
        // Fall back to the Flurry config when no ad data could be loaded
        if(mFullAdDto == null && openDto ==null && listBanner.isEmpty()){
            mFlurryConfig?.fetchConfig()
            mEnableBackupConfig = true
        }
    }

}
