/*
 * Lists ad formats, each carrying a string key held in a mutable var.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

enum class FirstAdsType(var value: String) {
    FULL_AD("full"),
    NATIVE_AD("native"),
    BANNER_AD("banner"),
    NATIVE_BANNER_AD("native_banner"),
    REWARD_AD("reward"),
    OPEN_AD("open"),
}
