/*
 * Holds a titled list of subscription plans that kotlinx.serialization can decode and Android
 * components can pass around as a Parcelable; writeToParcel and CREATOR must keep the same field
 * order.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RegistrationPlansModuleModel(
    val moduleTitle: String = "",
    val options: List<SubscriptionPlanModel> = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moduleTitle)
        // The count is written before the items so createFromParcel knows how many plans to read
        // back.
        parcel.writeInt(options.size)
        options.forEach { element ->
            parcel.writeParcelable(element, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RegistrationPlansModuleModel> {

            override fun createFromParcel(parcel: Parcel): RegistrationPlansModuleModel =
                RegistrationPlansModuleModel(
                    moduleTitle = parcel.readString()!!,
                    options = List(parcel.readInt()) {
                        // Each plan is read with this class's loader and must be non-null; a null
                        // entry throws.
                        parcel.readParcelable<SubscriptionPlanModel>(RegistrationPlansModuleModel::class.java.classLoader)!!
                    }
                )

            override fun newArray(size: Int): Array<RegistrationPlansModuleModel?> =
                arrayOfNulls(size)
        }
    }
}
