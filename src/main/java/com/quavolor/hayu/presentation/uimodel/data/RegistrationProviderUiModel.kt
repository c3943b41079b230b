/*
 * Holds one provider entry's display strings and CTA type, and writes it to a Parcel as nine
 * strings in a fixed order. The enum is stored by its name and restored with valueOf.
 */
package com.quavolor.hayu.presentation.uimodel.data

import android.os.Parcel
import android.os.Parcelable

import com.quavolor.hayu.domain.model.CtaType

data class RegistrationProviderUiModel(
    val id: String = "",
    val hint: String = "",
    val link: String = "",
    val linkText: String = "",
    val backgroundColor: String = "",
    val icon: String = "",
    val label: String = "",
    val type: CtaType = CtaType.BUTTON,
    val textColor: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(hint)
            writeString(link)
            writeString(linkText)
            writeString(backgroundColor)
            writeString(icon)
            writeString(label)
            // Storing the constant's name ties parcel data to enum names; renaming a CtaType
            // constant makes earlier parcels unreadable.
            writeString(type.name)
            writeString(textColor)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistrationProviderUiModel> {
        /**
         * Reads the nine strings in the order writeToParcel wrote them. A null read fails the
         * non-null assertion, and an unknown type name makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): RegistrationProviderUiModel {
            return with(parcel) {
                RegistrationProviderUiModel(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    CtaType.valueOf(readString()!!),
                    readString()!!,
                )
            }
        }

        override fun newArray(size: Int): Array<RegistrationProviderUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
