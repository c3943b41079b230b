package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The kind of a call to action as the middleware sends it, for example "button" or "text".
 */
@Serializable
data class CallToActionType(
    val id: String? = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallToActionType> = object : Parcelable.Creator<CallToActionType> {
            override fun createFromParcel(parcel: Parcel): CallToActionType {
                return CallToActionType(parcel.readString())
            }

            override fun newArray(size: Int): Array<CallToActionType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    override fun describeContents() = 0
}
