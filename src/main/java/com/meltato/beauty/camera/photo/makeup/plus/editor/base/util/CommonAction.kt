/*
 * Pairs an optional title with an optional callback and makes the pair Parcelable by writing only
 * the title. The CREATOR companion rebuilds instances through the Parcel constructor.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.util

import android.os.Parcel
import android.os.Parcelable

data class CommonAction(
    var title: String? = null,
    var action: (() -> Unit)? = null
) : Parcelable {
    // The action cannot be parceled; a restored instance gets a no-op action.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        {}
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must match the single readString in the Parcel constructor; any field added here needs
        // the same order there.
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommonAction> {
        override fun createFromParcel(parcel: Parcel): CommonAction {
            return CommonAction(parcel)
        }

        override fun newArray(size: Int): Array<CommonAction?> {
            return arrayOfNulls(size)
        }
    }
}
