/*
 * Holds a rating's label, description and tooltip label, and carries them through a Parcel by
 * writing and reading the three strings in one fixed order.
 */
package com.quavolor.hayu.domain.model.dataentity

import android.os.Parcel
import android.os.Parcelable

open class RatingEntity(
    open val label: String,
    open val description: String,
    open val toolTipLabel: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, or each value lands in the
     * wrong property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(description)
        out.writeString(toolTipLabel)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RatingEntity> = object : Parcelable.Creator<RatingEntity> {
            override fun createFromParcel(parcel: Parcel): RatingEntity {
                // Each readString()!! throws if the parcel holds null at that spot.
                return RatingEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RatingEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
