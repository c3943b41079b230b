/*
 * Holds an account call result (success flag, optional error code, optional section) that is both
 * Kotlin-serializable and Parcelable, with the nested section written inline by its own
 * writeToParcel and read back through its CREATOR.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class AccountResponse(
    val success: Boolean = true,
    val errorCode: String? = null,
    val section: AccountSection? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The boolean goes out as an int, 1 or 0; reading treats any nonzero value as true.
        out.writeInt(if (success) 1 else 0)
        out.writeString(errorCode)
        // A 0 or 1 marker precedes the section so the reader knows whether section data follows in
        // the Parcel.
        if (section == null) out.writeInt(0) else {
            out.writeInt(1)
            section.writeToParcel(out, flags)
        }
    }
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AccountResponse> {
            // Arguments read in exactly the write order: success int, errorCode, marker, then
            // section.
            override fun createFromParcel(parcel: Parcel) = AccountResponse(
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else AccountSection.CREATOR.createFromParcel(parcel),
            )
            override fun newArray(size: Int): Array<AccountResponse?> = arrayOfNulls(size)
        }
    }
}
