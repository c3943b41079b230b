/*
 * Holds a titled list of subscription plans that kotlinx.serialization can decode, with empty
 * defaults for missing fields, and carries it across Parcels by writing the title, the plan count,
 * then each plan, which CREATOR reads back in that same order.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionPlansModuleModel(
    val moduleTitle: String = "",
    val planLists: List<PlansItemModel> = emptyList()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(moduleTitle)
        // The count goes before the items so the reader knows how many plans to decode.
        out.writeInt(planLists.size)
        planLists.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionPlansModuleModel> =
            object : Parcelable.Creator<SubscriptionPlansModuleModel> {
                override fun createFromParcel(parcel: Parcel): SubscriptionPlansModuleModel {
                    // The title was written from a non-null field, so the assertion holds for
                    // parcels made by writeToParcel.
                    val moduleTitleArg = parcel.readString()!!
                    val planListsCount = parcel.readInt()
                    val planListsArg = ArrayList<PlansItemModel>(planListsCount)
                    // A count of zero skips the loop and yields an empty list.
                    for (it in 0 until planListsCount) planListsArg.add(PlansItemModel.CREATOR.createFromParcel(parcel))

                    return SubscriptionPlansModuleModel(
                        moduleTitle = moduleTitleArg,
                        planLists = planListsArg
                    )
                }

                override fun newArray(size: Int): Array<SubscriptionPlansModuleModel?> = arrayOfNulls(size)
            }
    }
}
