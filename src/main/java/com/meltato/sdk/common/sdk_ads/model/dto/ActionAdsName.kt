package com.meltato.sdk.common.sdk_ads.model.dto

/**
 * The ad format an event is about; value is what tracking sends.
 */
enum class ActionAdsName(var value: String) {
    FULL("full"),
    BANNER("banner"),
    NATIVE("native"),
    NATIVE_BANNER("native_banner"),
    OPEN("open"),
    REWARDED("rewarded"),
    REWARDED_INTER("rewarded_inter"),
    REWARDED_INTERSTITIAL("rewarded_interstitial");
}
