/*
 * Makes an optional id Parcelable by hand. writeToParcel writes the id as one string and CREATOR
 * reads it back in the same place, so the two must change together.
 */
package com.quavolor.hayu.presentation.uimodel

import android.os.Parcel
import android.os.Parcelable

data class CallToActionType(
    var id: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallToActionType> {
        override fun createFromParcel(parcel: Parcel): CallToActionType {
            // A null id that was written is read back as null, not as the "" default.
            return CallToActionType(parcel.readString())
        }

        override fun newArray(size: Int): Array<CallToActionType?> {
            return arrayOfNulls(size)
        }
    }
}
