/*
 * Room type converters that store a List<AdsDetail> as one JSON text column and rebuild it on
 * read, using Gson with a TypeToken. A failed write yields an empty string and a failed read
 * yields an empty list, instead of throwing.
 */
package com.meltato.sdk.common.sdk_ads.model.converter

import androidx.room.TypeConverter
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AdsDetailConverter {
    @TypeConverter
    fun fromList(value: List<AdsDetail>): String {
        return try {
            val gson = Gson()
            val type = object : TypeToken<List<AdsDetail>>() {}.type
            gson.toJson(value, type)
        } catch (e: Exception) {
            ""
        }
    }

    @TypeConverter
    fun toList(value: String): List<AdsDetail> {
        return try {
            val gson = Gson()
            val type = object : TypeToken<List<AdsDetail>>() {}.type
            gson.fromJson<List<AdsDetail>>(value, type)
        } catch (e: Exception) {
            ArrayList<AdsDetail>()
        }
    }
}
