/*
 * Carries an event name and value as a serializable, Parcelable pair; CREATOR rebuilds it by
 * reading the two strings back in the same order writeToParcel writes them.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Analyticsactions(
    val omnitureEventName: String = "",
    val omnitureEventValue: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Analyticsactions> {
            override fun createFromParcel(parcel: Parcel): Analyticsactions {
                // A null string read from the parcel throws here, because of the non-null
                // assertion.
                return Analyticsactions(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Analyticsactions?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(omnitureEventName)
        out.writeString(omnitureEventValue)
    }
}
