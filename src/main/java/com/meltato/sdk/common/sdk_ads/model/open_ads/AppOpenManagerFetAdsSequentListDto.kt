package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails

// Yields no items
private suspend fun SequenceScope<OpenAdsItemDetails>.listDto() {
}
