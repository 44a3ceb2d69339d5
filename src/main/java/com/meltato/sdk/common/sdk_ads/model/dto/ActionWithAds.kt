package com.meltato.sdk.common.sdk_ads.model.dto

/**
 * Whether an event belongs to loading or to showing an ad.
 */
enum class ActionWithAds(var value: String) {
    LOAD_ADS("load_ads"),
    SHOW_ADS("show_ads");
}
