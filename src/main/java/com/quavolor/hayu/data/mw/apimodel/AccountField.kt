/*
 * Holds a value and type string pair that Kotlin serialization can decode and Android can pass
 * through a Parcel, writing value then type and reading them back in that order.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class AccountField(
    val value: String? = "",
    val type: String? = "",
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeString(type)
    }
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AccountField> {
            // Reads in write order; a null written out comes back as null rather than the
            // empty-string default.
            override fun createFromParcel(parcel: Parcel) = AccountField(parcel.readString(), parcel.readString())
            override fun newArray(size: Int): Array<AccountField?> = arrayOfNulls(size)
        }
    }
}
