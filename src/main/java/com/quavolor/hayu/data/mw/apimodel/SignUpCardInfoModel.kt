/*
 * Holds one sign-up card's text fields so they can be decoded by kotlinx serialization and passed
 * between Android components as a Parcelable. Each field defaults to an empty string but may be
 * null, and the secondary constructor reads the five strings back in the order writeToParcel
 * writes them.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SignUpCardInfoModel(
    val label: String? = "",
    val title: String? = "",
    val labelFontType: String? = "",
    val accedoOneMetaType: String? = "",
    val entryId: String? = ""
) : Parcelable{
    /**
     * Reads must follow the write order exactly, because swapping two reads would silently
     * exchange field values rather than fail.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(title)
        parcel.writeString(labelFontType)
        parcel.writeString(accedoOneMetaType)
        parcel.writeString(entryId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds the static creator field when rebuilding this card from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SignUpCardInfoModel> {
        override fun createFromParcel(parcel: Parcel): SignUpCardInfoModel {
            return SignUpCardInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<SignUpCardInfoModel?> {
            return arrayOfNulls(size)
        }
    }

}
