/*
 * Gives Gson the full generic type ArrayList<RewardedAdsDetails>, which a class literal loses.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.model.dto.RewardedAdsDetails
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

internal class RewardedAdsTypeToken : TypeToken<ArrayList<RewardedAdsDetails>>()
