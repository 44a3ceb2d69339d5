/*
 * Persists one batch of parsed ad settings. Full, open, banner, rewarded, user-billing and
 * other-ads entries go to the repository only when present or non-empty, while the first ad type
 * and the block time go to preference stores. When ads.mRepository is null, every insert is
 * skipped but both preference writes still happen.
 */
package com.meltato.sdk.common.sdk_ads

import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.dto.BannerAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.RewardedAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.UserBillingDetail
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import kotlin.jvm.internal.Ref

internal suspend fun insertFlurryConfig(
    ads: ConfigAds,
    listAdsFull: FullAdsDto?,
    adsOpenDto: Ref.ObjectRef<OpenAdsDetails?>,
    listAdsBanner: List<BannerAdsDto>,
    adsType: Ref.ObjectRef<String>,
    activity: Context,
    listAdsRewarded: List<RewardedAdsDetails>,
    listUser: List<UserBillingDetail>,
    otherAds: OtherAdsDto?
) {
    listAdsFull?.let {
        ads.mRepository?.insertFull(it)
    }
    adsOpenDto.element?.let {
        ads.mRepository?.insertOpen(it)
    }
    if (listAdsBanner.isNotEmpty()) {
        ads.mRepository?.insertAllBanner(listAdsBanner)
    }
    // Written on every call, so any earlier FIRST_ADS_TYPE is overwritten with whatever adsType
    // currently holds.
    BaseAdsPreferences.getInstance().putString(
        "FIRST_ADS_TYPE",
        adsType.element
    )
    // Mode 0 is Context.MODE_PRIVATE, and apply() below updates memory at once but writes to disk
    // asynchronously.
    val sharedPreferences =
        activity.getSharedPreferences("KEY_APP", 0)
    val blockTimeShowAds = ads.mBlockTimeShowAds
    with(sharedPreferences.edit()) {
        putLong("BLOCK_TIME_FILL_ADS", blockTimeShowAds)
        apply()
    }
    if (listAdsRewarded.isNotEmpty()) {
        ads.mRepository?.insertAllRewarded(
            listAdsRewarded
        )
    }
    if (listUser.isNotEmpty()) {
        ads.mRepository?.insertAllUserBilling(
            listUser
        )
    }
    otherAds?.let {
        ads.mRepository?.insertOther(it)
    }
}
