/*
 * Receives ironSource impression data and reports each impression's revenue, in USD, to four sinks
 * in turn. These are Adjust ad revenue, a Firebase paid_ad_impression event, TrackingManager's
 * custom paid-ad tracking, and the Firebase ad_impression event. Null impression data is ignored
 * entirely. Both Firebase logging calls are wrapped so that an exception there is swallowed and
 * does not stop the later reports. The Adjust and TrackingManager calls are not wrapped, so an
 * exception from them ends the method early.
 */
package com.meltato.sdk.common.sdk_ads

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener

class ConfigAdsImpressionListener(private val context: Context) : ImpressionDataListener {
    override fun onImpressionSuccess(data: ImpressionData?) {
        // takeIf with a constant true never filters, so only the null check decides whether
        // anything is reported.
        data?.takeIf { true }?.let {
            val adjustAdRevenueIrunSource = "ironsource_sdk"
            val adRevenue = AdjustAdRevenue(adjustAdRevenueIrunSource)
            adRevenue.setRevenue(data.revenue, "USD")
            adRevenue.setAdRevenueNetwork(data.adNetwork)
            adRevenue.setAdRevenueUnit(data.adUnit)
            adRevenue.setAdRevenuePlacement(data.placement)
            Adjust.trackAdRevenue(adRevenue)

            val adUnit = data.adUnit
            val revenue = data.revenue
            val precision = data.precision
            val adNetwork = data.adNetwork

            try {
                FirebaseAnalytics.getInstance(context).run {
                    logEvent("paid_ad_impression", Bundle().apply {
                        putDouble(FirebaseAnalytics.Param.VALUE, revenue.toDouble())//double
                        putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                        putString("precision", precision)
                        putString("adunitid", adUnit)
                        putString("network", adNetwork)
                    })
                }
            } catch (ignored: Exception) {

            }

            // The format is BANNER only when adUnit equals "banner" ignoring case, so "Banner"
            // maps to BANNER, while "rewarded_video" or any other unit maps to INTERSTITIAL.
            TrackingManager.trackingCustomPaidAd(
                context = context,
                platform = AdsPlatformName.AD_IRON,
                value = revenue.toDouble(),
                currency = "USD",
                adUnitId = adUnit,
                source = adNetwork,
                format = if (data.adUnit.equals("banner", true)) {
                    AdsPlatformFormatName.BANNER
                } else {
                    AdsPlatformFormatName.INTERSTITIAL
                }
            )

            // Unlike paid_ad_impression, which sends adUnit as the unit id, this event sends the
            // instance name as ad_unit_name and the ad unit as ad_format.
            val networkAdNetwork = data.adNetwork // Network
            val unitAdUnit = data.adUnit
            val unitId = data.instanceName // (unit id)
            val value = data.revenue

            try {
                FirebaseAnalytics.getInstance(context).run {
                    logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, Bundle().apply {
                        putString("ad_platform", "ironSource")
                        putString("ad_unit_name", unitId)
                        putString("ad_format", unitAdUnit)
                        putString("ad_source", networkAdNetwork)
                        putDouble(FirebaseAnalytics.Param.VALUE, value)//double
                        putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                    })
                }
            } catch (ignored: Exception) {

            }
        }
    }
}
