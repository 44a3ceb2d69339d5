/*
 * A top-level shortcut that forwards an ad event's context, action, status, type and screen, in
 * that order, to TrackingManager.logActionStatus.
 */
package com.meltato.sdk.common.sdk_ads.utils

import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

fun logAdsEvent(context: Context?, actionName: ActionAdsName, statusResult: StatusAdsResult, type: String, screen: String) {
    TrackingManager.logActionStatus(context, actionName, statusResult, type, screen)
}
