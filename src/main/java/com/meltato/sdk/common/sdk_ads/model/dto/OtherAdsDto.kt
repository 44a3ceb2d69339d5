/*
 * Carries an integer id plus six optional BackUpAdsDto entries, one slot per ad format, and
 * converts them to and from an Android Parcel by hand. writeToParcel writes idAuto and then, for
 * each slot in a fixed order, an int presence flag followed by the entry's own payload.
 * Creator.createFromParcel reads the same values back in the same order. The two methods must
 * change together: adding, dropping or reordering a slot in only one of them shifts every later
 * read. CREATOR is the static field the Parcel framework looks up to rebuild instances.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class OtherAdsDto(
    var idAuto: Int,
    var otherFull: BackUpAdsDto?,
    var otherBanner: BackUpAdsDto?,
    var otherNative: BackUpAdsDto?,
    var otherNativeBanner: BackUpAdsDto?,
    var otherOpen: BackUpAdsDto?,
    var otherReward: BackUpAdsDto?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // idAuto must come first because createFromParcel reads it before any flag.
        out.writeInt(idAuto)
        // Each optional entry is preceded by a presence flag: 0 = null, 1 = present
        if (otherFull == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested entry writes its fields inline right after its flag, and the reader's
            // parcelableCreator<BackUpAdsDto>() must consume exactly those bytes before the next
            // flag.
            otherFull!!.writeToParcel(out, flags)
        }
        if (otherBanner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            otherBanner!!.writeToParcel(out, flags)
        }
        if (otherNative == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            otherNative!!.writeToParcel(out, flags)
        }
        if (otherNativeBanner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            otherNativeBanner!!.writeToParcel(out, flags)
        }
        if (otherOpen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            otherOpen!!.writeToParcel(out, flags)
        }
        if (otherReward == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            otherReward!!.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<OtherAdsDto> {
        override fun createFromParcel(parcel: Parcel): OtherAdsDto {
            val idAuto = parcel.readInt()
            // A flag of 0 gives null, and any other value is parsed as present. For example, the
            // ints [7, 0, 1, …] give idAuto 7, otherFull null, and then an otherBanner read from
            // the bytes that follow.
            val otherFull = if (parcel.readInt() == 0) null else parcelableCreator<BackUpAdsDto>().createFromParcel(parcel)
            val otherBanner = if (parcel.readInt() == 0) null else parcelableCreator<BackUpAdsDto>().createFromParcel(parcel)
            val otherNative = if (parcel.readInt() == 0) null else parcelableCreator<BackUpAdsDto>().createFromParcel(parcel)
            val otherNativeBanner = if (parcel.readInt() == 0) null else parcelableCreator<BackUpAdsDto>().createFromParcel(parcel)
            val otherOpen = if (parcel.readInt() == 0) null else parcelableCreator<BackUpAdsDto>().createFromParcel(parcel)
            val otherReward = if (parcel.readInt() == 0) null else parcelableCreator<BackUpAdsDto>().createFromParcel(parcel)
            return OtherAdsDto(
                idAuto, otherFull, otherBanner, otherNative,
                otherNativeBanner, otherOpen, otherReward
            )
        }

        override fun newArray(size: Int): Array<OtherAdsDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtherAdsDto> = Creator()
    }
}
