package com.meltato.sdk.common.sdk_ads.model.dto

/**
 * The ad format reported with paid-ad revenue to Adjust.
 */
enum class AdAdjFormat(var value: String) {
    REWARDED("rewarded");
}
