/*
 * Holds the text, settings and flags for a modal dialog and parcels them field by field, in one
 * fixed order shared by writeToParcel and CREATOR.
 */
package com.quavolor.hayu.presentation.uimodel

import android.os.Parcel
import android.os.Parcelable
import com.quavolor.hayu.data.mw.apimodel.ConfirmationSettingsApiModel

/**
 * With all defaults, showDialog and forceLogout are false, the strings are empty and there are no
 * settings.
 */
data class TCModalDataUiModel(
        val showDialog: Boolean = false,
        val title: String = "",
        val description: String = "",
        val buttonText: String = "",
        val settings: List<ConfirmationSettingsApiModel> = listOf(),
        val forceLogout: Boolean = false,

        ) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TCModalDataUiModel> {
            override fun createFromParcel(parcel: Parcel): TCModalDataUiModel {
                // Settings are written as a count followed by that many parcelables
                return TCModalDataUiModel(parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!, List(parcel.readInt()) {
                    // List(n) runs this block n times in order, so a count of 0 reads nothing and
                    // yields an empty list.
                    parcel.readParcelable<ConfirmationSettingsApiModel>(TCModalDataUiModel::class.java.classLoader)!!
                }, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<TCModalDataUiModel?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (showDialog) 1 else 0)
        out.writeString(title)
        out.writeString(description)
        out.writeString(buttonText)
        out.writeInt(settings.size)
        settings.forEach {
            out.writeParcelable(it, flags)
        }
        out.writeInt(if (forceLogout) 1 else 0)
    }

}
