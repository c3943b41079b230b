/*
 * Holds one subscription plan's display fields, decoded from JSON by kotlinx.serialization and
 * passed between Android components as a Parcelable. CREATOR rebuilds instances through the Parcel
 * constructor, which reads fields in the order writeToParcel writes them.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON lacking a field still decodes.
 */
@Serializable
data class SubscriptionPlanModel(
    val period: String? = "",
    val color: String? = "",
    val billingCycle: String? = "",
    val price: String? = "",
    val periodInDays: String? = "",
    val serviceList: String? = "",
    val currency: String? = "",
    val cta: CallToActionApiModel? = CallToActionApiModel(),
    val subsTexts: SubscriptionTexts? = null,
    val banners: List<String> = emptyList(),
    var focussed: Boolean = false
): Parcelable {
    // focussed is not parcelled, so it always starts out false here
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(CallToActionApiModel::class.java.classLoader),
        parcel.readParcelable(SubscriptionTexts::class.java.classLoader),
        parcel.createStringArrayList()!!.toList(),
        false
    )

    /**
     * Write order must match the Parcel constructor's read order; swapping two lines shifts values
     * into the wrong fields. focussed is not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(period)
        parcel.writeString(color)
        parcel.writeString(billingCycle)
        parcel.writeString(price)
        parcel.writeString(periodInDays)
        parcel.writeString(serviceList)
        parcel.writeString(currency)
        parcel.writeParcelable(cta, flags)
        parcel.writeParcelable(subsTexts, flags)
        // The constructor reads this with createStringArrayList and asserts non-null, so banners
        // must always be written.
        parcel.writeStringList(banners)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field to unparcel this type.
     */
    companion object CREATOR : Parcelable.Creator<SubscriptionPlanModel> {
        override fun createFromParcel(parcel: Parcel): SubscriptionPlanModel {
            return SubscriptionPlanModel(parcel)
        }

        override fun newArray(size: Int): Array<SubscriptionPlanModel?> {
            return arrayOfNulls(size)
        }
    }

}
