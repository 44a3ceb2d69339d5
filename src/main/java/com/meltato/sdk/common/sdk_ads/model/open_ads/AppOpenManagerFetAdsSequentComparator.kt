/*
 * Orders open-ad entries by descending priority, the same way as the parallel comparator, so
 * priority 5 sorts before priority 2.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails

class AppOpenManagerFetAdsSequentComparator<T> : Comparator<OpenAdsItemDetails> {
    override fun compare(p1: OpenAdsItemDetails, p2: OpenAdsItemDetails): Int {
        return compareValues(p2.priority, p1.priority)
    }
}
