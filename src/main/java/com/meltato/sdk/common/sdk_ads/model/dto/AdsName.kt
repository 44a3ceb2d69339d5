/*
 * Ad network identifiers, each paired with its lowercase string key.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

enum class AdsName(var value: String) {
    AD_MOB("ads_mob"),
    AD_FAN("ads_fan"),
    AD_IRON("ads_iron"),
    AD_MAX("ads_max"),
    AD_MANAGER("ads_manager");
}
