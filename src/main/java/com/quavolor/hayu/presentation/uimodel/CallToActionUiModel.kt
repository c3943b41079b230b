/*
 * Holds the image, label, url and optional type of a call to action, and parcels them by hand.
 * writeToParcel and createFromParcel must keep the same order: three strings, an int flag, then
 * the type's own fields.
 */
package com.quavolor.hayu.presentation.uimodel

import android.os.Parcel
import android.os.Parcelable

data class CallToActionUiModel(
    val image: String? = "",
    val label: String? = "",
    val url: String? = "",
    var type: CallToActionType? = CallToActionType("button")
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(label)
        parcel.writeString(url)
        // A presence flag precedes the optional type
        val type = this.type
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            type.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallToActionUiModel> {
        override fun createFromParcel(parcel: Parcel): CallToActionUiModel {
            return CallToActionUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else CallToActionType.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CallToActionUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
