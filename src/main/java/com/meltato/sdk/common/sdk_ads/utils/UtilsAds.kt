/*
 * Two stateless helpers for ad code, callable from Java as static methods. One reports whether the
 * device has a usable network connection, using the capabilities API on Android 10 (Q) and later
 * and the older NetworkInfo API before that. The other turns an AdMob paid-ad value into an Adjust
 * ad-revenue record and sends it.
 */
package com.meltato.sdk.common.sdk_ads.utils

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.google.android.gms.ads.AdValue
import com.meltato.sdk.common.sdk_ads.model.dto.AdAdjFormat

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object UtilsAds {
    @JvmStatic
    fun isConnectionAvailable(context: Context?): Boolean {
        // A null context reports no connection rather than throwing.
        if (context == null) return false

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // On Q and later, only cellular, Wi-Fi or Ethernet transport counts; missing capabilities
        // or any other transport fall through to false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val network = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return true
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return true
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return true
            }
            false
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            // All four NetworkInfo checks must hold for a true result.
            networkInfo != null && networkInfo.isConnected && networkInfo.isConnectedOrConnecting && networkInfo.isAvailable
        }
    }

    // A paid-ad event of an AdMob ad, reported to Adjust as ad revenue.
    @JvmStatic
    fun logPaidAdResultToAdjust(context: Context?, adValue: AdValue, adUnitId: String, adSourceName: String?, format: AdAdjFormat) {
        val adRevenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB)
        // valueMicros is in millionths of the currency unit, so 1_500_000 micros becomes a revenue
        // of 1.5.
        adRevenue.setRevenue(adValue.valueMicros / 1_000_000.0, adValue.currencyCode)
        adRevenue.setAdRevenueNetwork(adSourceName)
        adRevenue.setAdRevenueUnit(adUnitId)
        // The ad format's value string is sent in the placement field.
        adRevenue.setAdRevenuePlacement(format.value)
        Adjust.trackAdRevenue(adRevenue)
    }
}
