/*
 * Groups the ids and names for the start, in-app and custom ad placements with a list of
 * per-screen FullAdsDetails, and flattens all of it to a Parcel by hand. The list is written as a
 * count and then each entry's own fields. createFromParcel uses that count to know how many nested
 * records to read before it goes on to the two custom fields.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class FullAdsDto(
    var idAuto: Int,
    var startId: String,
    var startAdsName: String,
    var inAppId: String,
    var inAppAdsName: String,
    var fullAdsDetails: ArrayList<FullAdsDetails>,
    var customAppId: String?,
    var customAppAdsName: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idAuto)
        parcel.writeString(startId)
        parcel.writeString(startAdsName)
        parcel.writeString(inAppId)
        parcel.writeString(inAppAdsName)
        // The size goes first. For example, two details write 2 and then two blocks of six values.
        parcel.writeInt(fullAdsDetails.size)
        fullAdsDetails.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(customAppId)
        parcel.writeString(customAppAdsName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FullAdsDto> {
        override fun createFromParcel(parcel: Parcel): FullAdsDto {
            // The four required strings use !!, so a null in any of them throws on read.
            return FullAdsDto(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                run {
                    val size = parcel.readInt()
                    val list = ArrayList<FullAdsDetails>(size)
                    repeat(size) {
                        // Each nested entry is read from the same parcel, which moves its read
                        // position forward.
                        list.add(FullAdsDetails.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<FullAdsDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FullAdsDto> = Creator()
    }
}
