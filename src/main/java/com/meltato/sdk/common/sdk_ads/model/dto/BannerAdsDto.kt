/*
 * Parcelable ad entries for one screen plus a mutable optional banner type; its string form shows
 * only the ad list.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BannerAdsDto(
    val screenName: String,
    var bannerAdsType: String?,
    val adsDetails: List<AdsDetail>
) : Parcelable {
    override fun toString(): String {
        return "name:$adsDetails"
    }
}
