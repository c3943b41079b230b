/*
 * Groups icon models and plan-selection models, and stores each list in a Parcel as an element
 * count followed by its elements, icons first. Each element is written by its own writeToParcel
 * and read back by its own type's CREATOR, so each element type must read exactly what it writes.
 * For 2 icons and 0 plan items, the parcel holds int 2, two four-string icon records, then int 0.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class MultiPlansModuleModel(
    val icons: List<MultiPlansIconModel> = listOf(),
    val planSelection: List<PlanSelectionItemModel> = listOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiPlansModuleModel> = object : Parcelable.Creator<MultiPlansModuleModel> {
            override fun createFromParcel(parcel: Parcel): MultiPlansModuleModel {
                // The count sizes the ArrayList, so a negative value read here throws
                // IllegalArgumentException before any icon is read.
                val iconsCount = parcel.readInt()
                val iconsList = ArrayList<MultiPlansIconModel>(iconsCount)
                for (i in 0 until iconsCount) {
                    iconsList.add(MultiPlansIconModel.CREATOR.createFromParcel(parcel))
                }

                // This read is only correct after every icon record has been consumed, since the
                // plan count follows the last icon in the stream.
                val planSelectionCount = parcel.readInt()
                val planSelectionList = ArrayList<PlanSelectionItemModel>(planSelectionCount)
                for (i in 0 until planSelectionCount) {
                    planSelectionList.add(PlanSelectionItemModel.CREATOR.createFromParcel(parcel))
                }

                return MultiPlansModuleModel(iconsList, planSelectionList)
            }

            override fun newArray(size: Int): Array<MultiPlansModuleModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(icons.size)
        icons.forEach { it.writeToParcel(out, flags) }
        out.writeInt(planSelection.size)
        planSelection.forEach { it.writeToParcel(out, flags) }
    }
}
