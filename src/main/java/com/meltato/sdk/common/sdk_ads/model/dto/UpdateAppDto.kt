package com.meltato.sdk.common.sdk_ads.model.dto

/**
 * Remote config update_app_config: below minVersionCode the app asks for an update, forced or not.
 */
data class UpdateAppDto(
    var directLink: String? = null,
    var forceUpdateApp: Boolean = false,
    var minVersionCode: Long = 0,
)
