/*
 * Maps each ad table onto DTOs through the entity argument of @Insert, so a DTO needs fields that
 * match the entity's columns and no entity objects are built. Most tables have an insert, a
 * one-row read and a delete-all. The banner and rewarded reads filter by screenName, and the other
 * reads take the first row.
 */
package com.meltato.sdk.common.sdk_ads.model.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meltato.sdk.common.sdk_ads.model.dto.BannerAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.RewardedAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.UserBillingDetail

/**
 * Blocking calls: CommonAdsDataRepository runs each on Dispatchers.IO. A row with the key of a stored
 * one replaces it.
 */
@Dao
interface CommonAdsDao {
    /**
     * A FullAdsDto with an idAuto already stored overwrites that row.
     */
    @Insert(entity = FullAdsEntity::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertFull(dto: FullAdsDto)

    /**
     * Returns null on an empty table. Without ORDER BY, the row chosen among several is not
     * defined.
     */
    @Query("SELECT * FROM full_ads LIMIT 1")
    fun getFullDto(): FullAdsDto?

    @Query("SELECT * FROM full_ads")
    fun getAllFull(): List<FullAdsDto>?

    @Query("DELETE FROM full_ads")
    fun deleteAllFull()

    /**
     * Replaces the open_ads row with the same idAuto.
     */
    @Insert(entity = OpenAdsEntity::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertOpen(dto: OpenAdsDetails)

    /**
     * Writes the whole list in one call, and list entries sharing an idAuto leave only the last.
     */
    @Insert(entity = OpenAdsEntity::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertAllOpen(dtoList: List<OpenAdsDetails>)

    /**
     * getOpenDto and getAllOpen run the same query, so both return at most one row, or null when
     * the table is empty.
     */
    @Query("SELECT * FROM open_ads LIMIT 1")
    fun getOpenDto(): OpenAdsDetails?

    @Query("SELECT * FROM open_ads LIMIT 1")
    fun getAllOpen(): OpenAdsDetails?

    @Query("DELETE FROM open_ads")
    fun deleteAllOpen()

    /**
     * Replaces the other_ads row with the same idAuto.
     */
    @Insert(entity = OtherAdsEntity::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertOther(dto: OtherAdsDto)

    /**
     * List entries sharing an idAuto keep only the last one.
     */
    @Insert(entity = OtherAdsEntity::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertAllOther(dtoList: List<OtherAdsDto>)

    /**
     * Returns null on an empty table.
     */
    @Query("SELECT * FROM other_ads LIMIT 1")
    fun getOtherDto(): OtherAdsDto?

    @Query("SELECT * FROM other_ads")
    fun getAllOther(): List<OtherAdsDto>?

    @Query("DELETE FROM other_ads")
    fun deleteAllOther()

    /**
     * A second insert for the same screenName replaces the earlier banner config.
     */
    @Insert(entity = BannerAdsEntity::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertBanner(dto: BannerAdsDto)

    /**
     * A refreshed list overwrites matching screens, and screens missing from the list keep their
     * rows.
     */
    @Insert(entity = BannerAdsEntity::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertAllBanner(dtoList: List<BannerAdsDto>)

    /**
     * Returns null when the screen has no row.
     */
    @Query("SELECT * FROM banner_ads WHERE screenName = :screenName LIMIT 1")
    fun getBannerDto(screenName: String): BannerAdsDto?

    @Query("SELECT * FROM banner_ads")
    fun getAllBanner(): List<BannerAdsDto>?

    @Query("DELETE FROM banner_ads")
    fun deleteAllBanner()

    /**
     * A second insert for the same screenName replaces the earlier rewarded config.
     */
    @Insert(entity = RewardedAdsEntity::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertRewarded(dto: RewardedAdsDetails)

    /**
     * Rows for screens missing from the list are kept, not removed.
     */
    @Insert(entity = RewardedAdsEntity::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertAllRewarded(dtoList: List<RewardedAdsDetails>)

    /**
     * Returns null when the screen has no rewarded row.
     */
    @Query("SELECT * FROM rewarded_ads WHERE screenName = :screenName LIMIT 1")
    fun getRewardedDto(screenName: String): RewardedAdsDetails?

    @Query("SELECT * FROM rewarded_ads")
    fun getAllRewarded(): List<RewardedAdsDetails>?

    @Query("DELETE FROM rewarded_ads")
    fun deleteAllRewarded()

    /**
     * Billing rows have only a bulk insert; each orderId keeps its latest entry.
     */
    @Insert(entity = UserBillingEntity::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertAllUserBilling(dtoList: List<UserBillingDetail>)

    /**
     * An empty table gives an empty list.
     */
    @Query("SELECT * FROM user_billing")
    fun getAllUserBilling(): List<UserBillingDetail>?

    @Query("DELETE FROM user_billing")
    fun deleteAllUserBilling()
}
