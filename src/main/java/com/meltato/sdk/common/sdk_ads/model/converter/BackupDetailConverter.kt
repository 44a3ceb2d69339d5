/*
 * Room type converters that store one BackUpAdsDto as a Gson JSON column, where a plain class
 * token is enough because the type is not generic. Write errors give an empty string and read
 * errors give a default DTO.
 */
package com.meltato.sdk.common.sdk_ads.model.converter

import androidx.room.TypeConverter
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.google.gson.Gson

class BackupDetailConverter {
    @TypeConverter
    fun fromList(value: BackUpAdsDto): String {
        return try {
            val gson = Gson()
            Gson().toJson(value)
        } catch (ignored: Exception) {
            ""
        }
    }

    @TypeConverter
    fun toList(value: String): BackUpAdsDto {
        return try {
            Gson().fromJson(value, BackUpAdsDto::class.java)
        } catch (ignored: Exception) {
            BackUpAdsDto()
        }
    }
}
