/*
 * Wraps an image URL so it can pass through a Parcel; writeToParcel stores only the url, which
 * createFromParcel reads back.
 */
package com.quavolor.hayu.domain.model

import android.os.Parcel
import android.os.Parcelable

data class HayuImageUrl(
    val url: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<HayuImageUrl> {
        override fun createFromParcel(parcel: Parcel): HayuImageUrl {
            // Throws if the parcel holds a null string here, since !! asserts non-null.
            return HayuImageUrl(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<HayuImageUrl?> {
            return arrayOfNulls(size)
        }
    }
}
