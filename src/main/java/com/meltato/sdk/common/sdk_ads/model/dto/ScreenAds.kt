/*
 * Names ad placement screens, each paired with its lowercase string key.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

enum class ScreenAds(var value: String) {
    START("start"),
    START_CUSTOM("start_custom"),

    IN_APP("in_app"),
    IN_APP_CUSTOM("in_app_custom"),
    BACK_APP("back_app"),
}
