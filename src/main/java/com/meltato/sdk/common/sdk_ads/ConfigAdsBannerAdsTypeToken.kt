/*
 * Captures the generic ArrayList<BannerAdsDto> type so Gson can deserialize banner lists.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.model.dto.BannerAdsDto
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ConfigAdsBannerAdsTypeToken : TypeToken<ArrayList<BannerAdsDto>>()
