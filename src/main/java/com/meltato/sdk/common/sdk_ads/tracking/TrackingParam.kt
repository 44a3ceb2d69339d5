package com.meltato.sdk.common.sdk_ads.tracking

import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult

/**
 * The parameters of one ad event, with the network's error when there is one.
 */
object TrackingParam {
    data class TypeParam(
        val actionName: ActionAdsName,
        val statusResult: StatusAdsResult,
        val type: String,
        val screen: String,
        val errorCode: String = "",
        val errorMessage: String = "",
    )
}
