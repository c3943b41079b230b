/*
 * Title-and-content pair with hand-written Parcelable support: writeToParcel writes title then
 * content, and CREATOR reads them back in that same order.
 */
package com.quavolor.hayu.presentation.uimodel

import android.os.Parcel
import android.os.Parcelable

data class PageDataUiModel(
    val title: String = "",
    val content: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageDataUiModel> =
            object : Parcelable.Creator<PageDataUiModel> {
                override fun createFromParcel(parcel: Parcel): PageDataUiModel {
                    // Reads in write order; a null string in the parcel makes !! throw.
                    return PageDataUiModel(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<PageDataUiModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
