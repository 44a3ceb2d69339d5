package com.meltato.sdk.common.sdk_ads.model.dto

/**
 * The mediation platform a paid-ad event came from; ADMOB and AD_MOB are both used and name the same platform.
 */
enum class AdsPlatformName(var value: String) {
    AD_MOB("Admob"),
    ADMOB("Admob"),
    AD_MANAGER("Ad_Manager"),
    AD_MAX("AppLovin"),
    AD_IRON("IronSource");
}
