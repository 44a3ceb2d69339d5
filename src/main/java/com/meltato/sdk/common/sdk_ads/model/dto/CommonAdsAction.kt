/*
 * Wraps a no-argument callback so it can be stored and passed as a value.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

data class CommonAdsAction(
    var action: () -> Unit,
)
