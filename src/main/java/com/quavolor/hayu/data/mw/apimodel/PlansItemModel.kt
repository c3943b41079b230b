/*
 * Carries a module title, bullet strings and SubscriptionPlanModel options, serializable with
 * kotlinx and Parcelable by hand. The parcel holds the title, the bullet list, the option count
 * and then each option written through writeParcelable, and CREATOR reads them in that same order.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PlansItemModel(val moduleTitle: String = "",val bulletList:List<String> = emptyList(),val options:List<SubscriptionPlanModel> = emptyList()) :Parcelable{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlansItemModel> {
            override fun createFromParcel(parcel: Parcel): PlansItemModel {
                val moduleTitle = parcel.readString()!!
                // Pairs with writeStringList in writeToParcel; the !! expects a list to have been
                // written there.
                val bulletList = parcel.createStringArrayList()!!
                val size = parcel.readInt()
                val options = ArrayList<SubscriptionPlanModel?>(size)
                repeat(size) {
                    // readParcelable reads the class header that writeParcelable puts before each
                    // option and resolves it through this class's loader; the list is typed
                    // nullable because this call can return null.
                    options.add(parcel.readParcelable<SubscriptionPlanModel>(PlansItemModel::class.java.classLoader))
                }

                @Suppress("UNCHECKED_CAST")
                return PlansItemModel(moduleTitle, bulletList, options as List<SubscriptionPlanModel>)
            }

            override fun newArray(size: Int): Array<PlansItemModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moduleTitle)
        parcel.writeStringList(bulletList)
        parcel.writeInt(options.size)
        options.forEach {
            // Unlike the inline writes in PlanSelectionItemModel, this call writes the option's
            // class name before its fields.
            parcel.writeParcelable(it, flags)
        }
    }

}
