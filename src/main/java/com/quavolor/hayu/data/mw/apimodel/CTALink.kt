/*
 * Holds an optional URL and title. kotlinx.serialization decodes it, and it passes between Android
 * components as a Parcelable that writes its fields one by one.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The target of a [CTA]: the address it opens and the text shown for it.
 */
@Serializable
data class CTALink(
    val url: String? = null,
    val title: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CTALink> = object : Parcelable.Creator<CTALink> {
            // Reads url and then title, the same order writeToParcel writes them. Changing one
            // order without the other swaps the two fields.
            override fun createFromParcel(parcel: Parcel): CTALink {
                return CTALink(url = parcel.readString(), title = parcel.readString())
            }

            override fun newArray(size: Int): Array<CTALink?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(title)
    }

    override fun describeContents() = 0
}
