/*
 * Holds a single ad entry: an enabled flag, a name, an id, a screen name and a priority. It writes
 * these fields to a Parcel one by one, and CREATOR reads them back in the same order.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

import android.os.Parcel
import android.os.Parcelable

data class OpenAdsItemDetails(
    var enableAds: Boolean = false,
    var adsName: String = "",
    var idAds: String = "",
    var screenName: String = "",
    var priority: Int = 0,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenAdsItemDetails> =
            object : Parcelable.Creator<OpenAdsItemDetails> {
                override fun createFromParcel(parcel: Parcel): OpenAdsItemDetails {
                    return OpenAdsItemDetails(
                        enableAds = parcel.readInt() != 0,
                        adsName = parcel.readString()!!,
                        idAds = parcel.readString()!!,
                        screenName = parcel.readString()!!,
                        priority = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<OpenAdsItemDetails?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enableAds) 1 else 0)
        parcel.writeString(adsName)
        parcel.writeString(idAds)
        parcel.writeString(screenName)
        // Priority is written last, matching the last read in createFromParcel.
        parcel.writeInt(priority)
    }
}
