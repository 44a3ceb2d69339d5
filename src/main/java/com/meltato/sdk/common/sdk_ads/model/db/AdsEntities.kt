/*
 * Declares the Room tables that CommonAdsDao maps its DTOs onto. Tables with one config use an Int
 * idAuto key, and per-screen tables are keyed by screenName. Because every DAO insert uses
 * REPLACE, each key keeps at most one row and the last write wins.
 */
package com.meltato.sdk.common.sdk_ads.model.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails

/*
 * The tables of CommonAdsDatabase. Each has the columns of the DTO that CommonAdsDao reads and writes,
 * so the DAO inserts the DTOs into them and reads the DTOs back.
 */

@Entity(tableName = "full_ads")
data class FullAdsEntity(
    @PrimaryKey var idAuto: Int,
    var startId: String,
    var startAdsName: String,
    var inAppId: String,
    var inAppAdsName: String,
    var fullAdsDetails: ArrayList<FullAdsDetails>,
    var customAppId: String?,
    var customAppAdsName: String?,
)

/**
 * There is one row per screenName, which getBannerDto looks up. bannerAdsType may be null.
 */
@Entity(tableName = "banner_ads")
data class BannerAdsEntity(
    @PrimaryKey var screenName: String,
    var bannerAdsType: String?,
    var adsDetails: List<AdsDetail>,
)

/**
 * There is one row per screen, holding that screen's list of ad details.
 */
@Entity(tableName = "native_ads")
data class NativeAdsEntity(
    @PrimaryKey var screenName: String,
    var adsDetails: List<AdsDetail>,
)

/**
 * The key is idAuto, but both DAO reads of this table return at most one row.
 */
@Entity(tableName = "open_ads")
data class OpenAdsEntity(
    @PrimaryKey var idAuto: Int,
    var itemAds: List<OpenAdsItemDetails>,
    var firstAdsMode: String,
    var inAppAdsMode: String,
)

/**
 * Each format has its own nullable column, so a format with no DTO stores null.
 */
@Entity(tableName = "other_ads")
data class OtherAdsEntity(
    @PrimaryKey var idAuto: Int,
    var otherFull: BackUpAdsDto?,
    var otherBanner: BackUpAdsDto?,
    var otherNative: BackUpAdsDto?,
    var otherNativeBanner: BackUpAdsDto?,
    var otherOpen: BackUpAdsDto?,
    var otherReward: BackUpAdsDto?,
)

/**
 * The primary key is screenName, not the first column, so there is one rewarded config per screen.
 */
@Entity(tableName = "rewarded_ads")
data class RewardedAdsEntity(
    var enableAds: Boolean,
    var adsName: String,
    var idAds: String,
    @PrimaryKey var screenName: String,
    var adsType: String,
)

/**
 * The key is orderId, so storing the same order again keeps only the later endDate, which stays a
 * "dd/MM/yyyy" string.
 */
@Entity(tableName = "user_billing")
data class UserBillingEntity(
    @PrimaryKey var orderId: String,
    var endDate: String,
)
