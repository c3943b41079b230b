/*
 * Carries a plan type, a title and a list of MultiPlanModel entries, serializable with kotlinx and
 * passed between Android components as a Parcelable. writeToParcel writes the type, the title, the
 * plan count and then each plan's own fields, and CREATOR reads them back in that same order, so
 * both sides must change together.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PlanSelectionItemModel(val planType:String ="", val planTitle:String ="",val plans:List<MultiPlanModel> = emptyList()):Parcelable{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlanSelectionItemModel> {
            override fun createFromParcel(parcel: Parcel): PlanSelectionItemModel {
                val planType = parcel.readString()!!
                val planTitle = parcel.readString()!!
                // The count written before the plans tells the reader how many follow; zero yields
                // an empty list.
                val size = parcel.readInt()
                val plans = ArrayList<MultiPlanModel>(size)
                repeat(size) {
                    // Plans are written inline with no class header, so each is read straight
                    // through MultiPlanModel.CREATOR.
                    plans.add(MultiPlanModel.CREATOR.createFromParcel(parcel))
                }

                return PlanSelectionItemModel(planType, planTitle, plans)
            }

            override fun newArray(size: Int): Array<PlanSelectionItemModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planType)
        parcel.writeString(planTitle)
        parcel.writeInt(plans.size)
        plans.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

}
