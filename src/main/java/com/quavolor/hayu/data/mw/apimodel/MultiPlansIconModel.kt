/*
 * Holds four icon text fields. kotlinx.serialization can decode them, and any field missing from
 * the input becomes an empty string. The class also writes the fields to an Android Parcel and
 * reads them back. writeToParcel writes alt, defaultVector, default and title in that order, and
 * CREATOR reads four strings back by position, so the two orders must stay matched.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class MultiPlansIconModel(
    val alt: String = "",
    val defaultVector: String = "",
    val default: String = "",
    val title: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiPlansIconModel> = object : Parcelable.Creator<MultiPlansIconModel> {
            override fun createFromParcel(parcel: Parcel): MultiPlansIconModel {
                // Constructor arguments are positional, so the four reads map to alt,
                // defaultVector, default and title only while writeToParcel keeps that order; each
                // !! throws if a null string sits at that position.
                return MultiPlansIconModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<MultiPlansIconModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(alt)
        out.writeString(defaultVector)
        out.writeString(`default`)
        out.writeString(title)
    }
}
