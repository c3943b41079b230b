/*
 * Holds three optional display strings that can be decoded with kotlinx serialization and passed
 * between Android components as a Parcelable. Writing to and reading from a parcel must use the
 * same field order.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Represents the subscription texts.
 */
@Serializable
data class SubscriptionTexts(
        val percentageBar: String? = "", // Percentage bar text
        val labelText: String? = "", // Label text
        val labelBar: String? = "" // Label bar text
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them. readString can return null, which
     * these nullable fields accept.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(percentageBar)
        parcel.writeString(labelText)
        parcel.writeString(labelBar)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object as CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<SubscriptionTexts> {
        override fun createFromParcel(parcel: Parcel): SubscriptionTexts {
            return SubscriptionTexts(parcel)
        }

        override fun newArray(size: Int): Array<SubscriptionTexts?> {
            return arrayOfNulls(size)
        }
    }
}
