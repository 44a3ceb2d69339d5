/*
 * Wraps CommonAdsDao so that each DAO call runs on Dispatchers.IO and can be awaited from any
 * coroutine. For open, full, other, rewarded-list, banner-list, open-list and user-billing writes,
 * the stored rows are deleted first and then the new data is inserted, so the new data replaces
 * the old. The single banner and rewarded inserts, and insertAllOther, skip that delete. Getters
 * that return lists turn a null DAO result into an empty list. One shared instance is built lazily
 * through getInstance from CommonAdsDatabase.
 */
package com.meltato.sdk.common.sdk_ads.model.db

import android.content.Context

import com.meltato.sdk.common.sdk_ads.model.dto.BannerAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.RewardedAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.UserBillingDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommonAdsDataRepository(private val commonFileDao: CommonAdsDao) {

    /**
     * The delete and the insert are separate DAO calls, and the delete always runs before the
     * insert.
     */
    suspend fun insertOpen(dto: OpenAdsDetails) = withContext(Dispatchers.IO) {
        deleteAllOpen()
        commonFileDao.insertOpen(dto)
    }

    suspend fun getOpenAdsDto(): OpenAdsDetails? = withContext(Dispatchers.IO) {
        commonFileDao.getOpenDto()
    }

    /**
     * Reads the stored open record, then returns the first itemAds entry whose screenName equals
     * the argument. The result is null when there is no record, when itemAds is null, or when no
     * entry matches; for example, "home" with entries "splash" and "home" yields the second entry.
     */
    suspend fun getOpenAdsItemDto(screenName: String): OpenAdsItemDetails? = withContext(Dispatchers.IO) {
        commonFileDao.getOpenDto()?.itemAds?.find {
            it.screenName == screenName
        }
    }

    suspend fun insertFull(dto: FullAdsDto) = withContext(Dispatchers.IO) {
        deleteAllFull()
        commonFileDao.insertFull(dto)
    }

    suspend fun getFullDto(): FullAdsDto? = withContext(Dispatchers.IO) {
        commonFileDao.getFullDto()
    }

    suspend fun insertOther(dto: OtherAdsDto) = withContext(Dispatchers.IO) {
        deleteAllOther()
        commonFileDao.insertOther(dto)
    }

    suspend fun getOtherDto(): OtherAdsDto? = withContext(Dispatchers.IO) {
        commonFileDao.getOtherDto()
    }

    /**
     * No delete is done here, so banner rows already stored stay alongside the new one.
     */
    suspend fun insertBanner(dto: BannerAdsDto) = withContext(Dispatchers.IO) {
        commonFileDao.insertBanner(dto)
    }

    suspend fun getBannerDto(screenName: String): BannerAdsDto? = withContext(Dispatchers.IO) {
        commonFileDao.getBannerDto(screenName)
    }

    suspend fun insertRewarded(dto: RewardedAdsDetails) = withContext(Dispatchers.IO) {
        commonFileDao.insertRewarded(dto)
    }

    suspend fun getRewardedDto(screenName: String): RewardedAdsDetails? = withContext(Dispatchers.IO) {
        commonFileDao.getRewardedDto(screenName)
    }

    suspend fun insertAllOpen(listDto: List<OpenAdsDetails>) = withContext(Dispatchers.IO) {
        deleteAllOpen()
        commonFileDao.insertAllOpen(dtoList = listDto)
    }

    /**
     * Only the record's itemAds list is returned, not the record itself; a null record gives null.
     */
    suspend fun getAllOpen(): List<OpenAdsItemDetails>? = withContext(Dispatchers.IO) {
        return@withContext commonFileDao.getAllOpen()?.itemAds
    }

    suspend fun deleteAllOpen() = withContext(Dispatchers.IO) {
        commonFileDao.deleteAllOpen()
    }

    suspend fun insertAllBanner(listDto: List<BannerAdsDto>) = withContext(Dispatchers.IO) {
        deleteAllBanner()
        commonFileDao.insertAllBanner(dtoList = listDto)
    }

    /**
     * Callers never see null here: a missing result becomes emptyList().
     */
    suspend fun getAllBanner(): List<BannerAdsDto> = withContext(Dispatchers.IO) {
        commonFileDao.getAllBanner() ?: emptyList()
    }

    suspend fun deleteAllBanner() = withContext(Dispatchers.IO) {
        commonFileDao.deleteAllBanner()
    }

    suspend fun insertAllRewarded(listDto: List<RewardedAdsDetails>) = withContext(Dispatchers.IO) {
        deleteAllRewarded()
        commonFileDao.insertAllRewarded(dtoList = listDto)
    }

    suspend fun getAllRewarded(): List<RewardedAdsDetails> = withContext(Dispatchers.IO) {
        commonFileDao.getAllRewarded() ?: emptyList()
    }

    suspend fun deleteAllRewarded() = withContext(Dispatchers.IO) {
        commonFileDao.deleteAllRewarded()
    }

    /**
     * Unlike insertOther, this does not clear existing rows before inserting.
     */
    suspend fun insertAllOther(listDto: List<OtherAdsDto>) = withContext(Dispatchers.IO) {
        commonFileDao.insertAllOther(dtoList = listDto)
    }

    suspend fun getAllOther(): List<OtherAdsDto> = withContext(Dispatchers.IO) {
        commonFileDao.getAllOther() ?: emptyList()
    }

    suspend fun deleteAllOther() = withContext(Dispatchers.IO) {
        commonFileDao.deleteAllOther()
    }

    // FullAds
    suspend fun getAllFull(): List<FullAdsDto> = withContext(Dispatchers.IO) {
        commonFileDao.getAllFull() ?: emptyList()
    }

    suspend fun deleteAllFull() = withContext(Dispatchers.IO) {
        commonFileDao.deleteAllFull()
    }

    // BillingUser
    suspend fun getAllUserBilling(): List<UserBillingDetail> = withContext(Dispatchers.IO) {
        commonFileDao.getAllUserBilling() ?: emptyList()
    }

    suspend fun insertAllUserBilling(listDto: List<UserBillingDetail>) = withContext(Dispatchers.IO) {
        deleteAllUserBilling()
        // Whatever the DAO insert returns is passed back as this method's result.
        return@withContext commonFileDao.insertAllUserBilling(dtoList = listDto)
    }

    suspend fun deleteAllUserBilling() = withContext(Dispatchers.IO) {
        commonFileDao.deleteAllUserBilling()
    }

    companion object {
        @Volatile
        private var instance: CommonAdsDataRepository? = null

        fun getInstance(
            context: Context
        ): CommonAdsDataRepository {
            // The first check avoids locking once the instance exists. The second check inside
            // synchronized means that if two threads race, only the first builds the repository
            // and the second reuses it.
            return instance ?: synchronized(this) {
                instance ?: CommonAdsDataRepository(
                    commonFileDao = CommonAdsDatabase.getInstance(context).commonAdsDao()
                ).also { instance = it }
            }
        }
    }
}
