/*
 * Ad format labels, each enum constant carrying a display-style string value.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

enum class AdsPlatformFormatName(var value: String) {
    BANNER("Banner"),
    NATIVE("Native"),
    INTERSTITIAL("Interstitial"),
    REWARDED_VIDEO("Rewarded_Video"),
    OPEN_AD("Ad_Manager");
}
