/*
 * Has no fields but stays Parcelable. writeToParcel writes a single int, and createFromParcel
 * reads and discards it so the parcel position stays in step, then returns a fresh instance.
 */
package com.quavolor.hayu.presentation.uimodel

import android.os.Parcel
import android.os.Parcelable

open class EndboardUiModel() : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EndboardUiModel> {
        override fun createFromParcel(parcel: Parcel): EndboardUiModel {
            parcel.readInt()
            return EndboardUiModel()
        }

        override fun newArray(size: Int): Array<EndboardUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
