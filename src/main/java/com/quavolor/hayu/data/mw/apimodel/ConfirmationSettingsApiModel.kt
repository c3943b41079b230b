/*
 * Holds one confirmation setting decoded by kotlinx.serialization, where absent fields fall back
 * to empty strings or false, and lets it cross Android Parcels. writeToParcel and
 * CREATOR.createFromParcel must handle the six fields in the same order and encoding.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmationSettingsApiModel(
    val key: String = "",
    val required: Boolean = false,
    val type: String = "",
    val description: String = "",
    val requiredMessage: String = "",
    val inverted: Boolean = false
) : Parcelable {

    /**
     * Booleans are written as ints, 1 for true and 0 for false, and the reader treats any nonzero
     * value as true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeInt(if (required) 1 else 0)
        out.writeString(type)
        out.writeString(description)
        out.writeString(requiredMessage)
        out.writeInt(if (inverted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmationSettingsApiModel> =
            object : Parcelable.Creator<ConfirmationSettingsApiModel> {
                override fun createFromParcel(parcel: Parcel): ConfirmationSettingsApiModel {
                    // Fields are read by position in writeToParcel's order; a null string read
                    // throws at the !! assertion.
                    return ConfirmationSettingsApiModel(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ConfirmationSettingsApiModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
