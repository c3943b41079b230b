package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A call to action on an item, header or plan: an image, a label, the address it opens and its
 * type. Missing keys decode as empty strings and a null type.
 */
@Serializable
data class CallToActionApiModel(
    val image: String? = "",
    val label: String? = "",
    val url: String? = "",
    val type: CallToActionType? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallToActionApiModel> = object : Parcelable.Creator<CallToActionApiModel> {
            override fun createFromParcel(parcel: Parcel): CallToActionApiModel {
                return CallToActionApiModel(
                    image = parcel.readString(),
                    label = parcel.readString(),
                    url = parcel.readString(),
                    type = parcel.readParcelable(CallToActionType::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<CallToActionApiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        dest.writeString(label)
        dest.writeString(url)
        dest.writeParcelable(type, flags)
    }

    override fun describeContents() = 0
}
