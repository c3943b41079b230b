/*
 * Holds a plan-type title and its plans, decoded by kotlinx.serialization, with hand-written
 * Parcelable support so the model can pass between Android components; the CREATOR reads fields
 * back in exactly the order writeToParcel writes them.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SignupPlanInfoModuleModel(
    val planTypeTitle: String = "",
    val plans: List<SignUpPlansModel> = listOf()
) : Parcelable {
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(planTypeTitle)
        // The count goes before the items so createFromParcel knows how many plan records to read;
        // an empty list writes 0 and reads back empty.
        out.writeInt(plans.size)
        plans.forEach {
            it.writeToParcel(out, i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignupPlanInfoModuleModel> = object : Parcelable.Creator<SignupPlanInfoModuleModel> {
            override fun createFromParcel(parcel: Parcel): SignupPlanInfoModuleModel {
                // The title is always written from a non-null String, so this assertion holds
                // while reads follow write order.
                val planTypeTitle = parcel.readString()!!
                val plansReadSize = parcel.readInt()
                val plans = ArrayList<SignUpPlansModel>(plansReadSize)
                for (i in 0 until plansReadSize) {
                    plans.add(SignUpPlansModel.CREATOR.createFromParcel(parcel))
                }
                return SignupPlanInfoModuleModel(planTypeTitle, plans)
            }

            override fun newArray(i: Int): Array<SignupPlanInfoModuleModel?> {
                return arrayOfNulls(i)
            }
        }
    }
}
