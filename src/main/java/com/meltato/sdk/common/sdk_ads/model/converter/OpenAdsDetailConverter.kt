/*
 * Room type converters that map a List<OpenAdsItemDetails> to a single JSON string column and back
 * through Gson. Any exception during conversion is caught, leaving an empty string on write and an
 * empty ArrayList on read.
 */
package com.meltato.sdk.common.sdk_ads.model.converter

import androidx.room.TypeConverter
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class OpenAdsDetailConverter {
    @TypeConverter
    fun fromList(value: List<OpenAdsItemDetails>): String {
        return try {
            val gson = Gson()
            val type = object : TypeToken<List<OpenAdsItemDetails>>() {}.type
            gson.toJson(value, type)
        } catch (e: Exception) {
            ""
        }
    }

    @TypeConverter
    fun toList(value: String): List<OpenAdsItemDetails> {
        return try {
            val gson = Gson()
            // The anonymous TypeToken subclass records the full List<OpenAdsItemDetails> type, so
            // Gson parses each element as OpenAdsItemDetails.
            val type = object : TypeToken<List<OpenAdsItemDetails>>() {}.type
            gson.fromJson<List<OpenAdsItemDetails>>(
                value,
                type
            )
        } catch (e: Exception) {
            ArrayList<OpenAdsItemDetails>()
        }
    }
}
