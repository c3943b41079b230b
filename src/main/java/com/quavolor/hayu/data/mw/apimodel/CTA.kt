/*
 * Holds an optional label, CTALink and CallToActionType. It is decodable with every field absent
 * and can be parcelled. The parcel layout is the label string, then an int presence marker
 * followed by the nested CTALink only when the marker is nonzero, then the type via
 * writeParcelable.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CTA(
    val label: String? = null,
    val link: CTALink? = null,
    val type: CallToActionType? = null,
) : Parcelable {
    companion object {
        const val TYPE_BUTTON = "button"
        const val TYPE_TEXT = "text"

        @JvmField
        val CREATOR: Parcelable.Creator<CTA> = object : Parcelable.Creator<CTA> {

            override fun createFromParcel(parcel: Parcel): CTA {
                return with(parcel) {
                    // Reads in write order. A marker of 0 yields a null link and no CTALink bytes
                    // are consumed. Any other marker delegates to CTALink.CREATOR.
                    CTA(
                        label = readString(),
                        link = if (readInt() == 0) {
                            null
                        } else {
                            CTALink.CREATOR.createFromParcel(this)
                        },
                        type = readParcelable(CTA::class.java.classLoader)
                    )
                }
            }

            override fun newArray(size: Int): Array<CTA?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(label)
            // A null link writes only the marker 0. A present link writes 1 and then its own
            // fields, which the reader relies on to decide whether to parse a CTALink.
            if (link == null) {
                writeInt(0)
            } else {
                writeInt(1)
                link.writeToParcel(this, flags)
            }
            // Written last, after any link data, and read back with readParcelable using CTA's
            // class loader.
            writeParcelable(type, flags)
        }
    }

    override fun describeContents() = 0

}
