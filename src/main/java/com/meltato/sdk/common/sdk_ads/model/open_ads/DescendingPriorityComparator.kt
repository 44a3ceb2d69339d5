/*
 * Orders loaded open-ad items by priority, highest first, by swapping the arguments to
 * compareValues; a non-OpenAdsLoadedItem argument throws ClassCastException.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem

class DescendingPriorityComparator<T> : Comparator<Any?> {

     override fun compare(a: Any?, b: Any?): Int {
        return compareValues((b as OpenAdsLoadedItem).priority, (a as OpenAdsLoadedItem).priority)
    }
}
