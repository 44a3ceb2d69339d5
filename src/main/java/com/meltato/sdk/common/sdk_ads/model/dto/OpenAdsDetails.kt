/*
 * Holds an ad configuration made of an id, a list of per-ad entries and two mode strings, and
 * converts it to and from an Android Parcel. writeToParcel writes the id, then the entry count,
 * then each entry through its own writeToParcel, then both mode strings. createFromParcel must
 * read these back in exactly that order, or later fields would be read from the wrong positions.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

import android.os.Parcel
import android.os.Parcelable

data class OpenAdsDetails(
    var idAuto: Int,
    var itemAds: List<OpenAdsItemDetails>,
    var firstAdsMode: String,
    var inAppAdsMode: String,
) : Parcelable {
    /**
     * Keeps only entries whose screenName is "ads_bid", in their list order; returns an empty list
     * if none match.
     */
    fun getAdsBid(): List<OpenAdsItemDetails> {
        return itemAds.filter { it.screenName == "ads_bid" }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenAdsDetails> =
            object : Parcelable.Creator<OpenAdsDetails> {
                override fun createFromParcel(parcel: Parcel): OpenAdsDetails {
                    val idAuto = parcel.readInt()
                    // This is the count written ahead of the entries. For example, a count of 2
                    // reads two entry records before firstAdsMode.
                    val itemAdsSize = parcel.readInt()
                    val itemAds = mutableListOf<OpenAdsItemDetails>()
                    for (i in 0 until itemAdsSize) {
                        itemAds.add(OpenAdsItemDetails.CREATOR.createFromParcel(parcel))
                    }
                    // The !! throws if the parcel holds a null string here.
                    val firstAdsMode = parcel.readString()!!
                    val inAppAdsMode = parcel.readString()!!
                    return OpenAdsDetails(idAuto, itemAds, firstAdsMode, inAppAdsMode)
                }

                override fun newArray(size: Int): Array<OpenAdsDetails?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idAuto)
        parcel.writeInt(itemAds.size)
        itemAds.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(firstAdsMode)
        parcel.writeString(inAppAdsMode)
    }
}
