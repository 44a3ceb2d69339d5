/*
 * Room type converters that store an ArrayList<FullAdsDetails> as one JSON column through Gson and
 * rebuild it on read. Failures are swallowed, so writing gives an empty string and reading gives a
 * new empty list.
 */
package com.meltato.sdk.common.sdk_ads.model.converter

import androidx.room.TypeConverter
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FullAdsDetailConverter {

    @TypeConverter
    fun fromList(value: ArrayList<FullAdsDetails>): String {
        return try {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
            // FullAdsDetails objects.
            val type = object : TypeToken<ArrayList<FullAdsDetails>>() {}.type
            gson.toJson(value, type)
        } catch (e: Exception) {
            ""
        }
    }

    @TypeConverter
    fun toList(value: String): ArrayList<FullAdsDetails> {
        return try {
            val gson = Gson()
            val type = object : TypeToken<ArrayList<FullAdsDetails>>() {}.type
            gson.fromJson(value, type)
        } catch (e: Exception) {
            arrayListOf()
        }
    }
}
