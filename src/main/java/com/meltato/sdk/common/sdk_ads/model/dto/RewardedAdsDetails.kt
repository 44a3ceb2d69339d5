/*
 * Holds one rewarded-ad setting, an on/off flag plus four strings, and parcels it by hand. The
 * fields are written and read in declaration order, so the two methods must change together.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

import android.os.Parcel
import android.os.Parcelable

data class RewardedAdsDetails(
    var enableAds: Boolean,
    var adsName: String,
    var idAds: String,
    var screenName: String,
    var adsType: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        out.writeInt(if (enableAds) 1 else 0)
        out.writeString(adsName)
        out.writeString(idAds)
        out.writeString(screenName)
        out.writeString(adsType)
    }

    class Creator : Parcelable.Creator<RewardedAdsDetails> {
        override fun createFromParcel(parcel: Parcel): RewardedAdsDetails {
            val enableAds = parcel.readInt() != 0
            // The !! throws if the parcel holds a null string here, such as when the bytes were
            // written in another layout.
            val adsName = parcel.readString()!!
            val idAds = parcel.readString()!!
            val screenName = parcel.readString()!!
            val adsType = parcel.readString()!!

            return RewardedAdsDetails(
                enableAds, adsName, idAds, screenName, adsType
            )
        }

        override fun newArray(size: Int): Array<RewardedAdsDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardedAdsDetails> = Creator()
    }
}
