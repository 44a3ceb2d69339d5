/*
 * Ad format kinds with lowercase string keys, separating native, banner, reward and open variants.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

enum class AdsType(var value: String) {
    FULL_AD("full"),
    NATIVE_AD("native"),
    BANNER_AD("banner"),
    NATIVE_BANNER_AD("native_banner"),
    REWARD_AD("reward"),
    REWARD_INTERSTITIAL_AD("reward_interstitial"),
    OPEN_AD("open"),
}
