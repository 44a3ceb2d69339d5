/*
 * Wraps one ad-tracking call so it can be posted to a handler or executor: the constructor
 * captures every argument, and run passes them unchanged to TrackingManager.trackingAllAds.
 */
package com.meltato.sdk.common.sdk_ads.tracking

import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult

/**
 * trackingAllAds as a Runnable, for posting.
 */
class TrackingManagerRunnable(
    private val context: Context?,
    private val actionName: ActionAdsName,
    private val screen: String,
    private val statusResult: StatusAdsResult,
    private val actionWithAds: ActionWithAds,
    private val type: String?
) : Runnable {
    override fun run() {
        // The call takes statusResult before screen, the reverse of the constructor's order.
        TrackingManager.trackingAllAds(context, actionName, statusResult, screen, actionWithAds, type)
    }
}
