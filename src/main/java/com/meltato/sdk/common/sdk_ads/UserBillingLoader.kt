/*
 * Passes stored user-billing details to the optional callback, with an empty list when the
 * repository is missing or returns null.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.model.dto.UserBillingDetail

internal suspend fun loadUserBilling(
    ads: ConfigAds,
    callback: ((List<UserBillingDetail>) -> Unit)?
) {
    val listUserBilling =
        ads.mRepository?.getAllUserBilling() ?: ArrayList()
    callback?.invoke(listUserBilling)
}
