/*
 * Holds the text, image URL, plan list and optional plan modules for a subscription screen, and
 * flattens them into an Android Parcel so the model can be passed between components.
 * writeToParcel and createFromParcel must stay in step, because fields are written and read back
 * by position in one fixed order. The plan list is preceded by its size so the reader knows how
 * many entries follow. Adding, removing or reordering a field in only one of the two methods
 * shifts every later read.
 */
package com.quavolor.hayu.presentation.uimodel.data

import android.os.Parcel
import android.os.Parcelable
import com.quavolor.hayu.data.mw.apimodel.MultiPlansModuleModel
import com.quavolor.hayu.data.mw.apimodel.SubscriptionPlanModel
import com.quavolor.hayu.data.mw.apimodel.SubscriptionPlansModuleModel

data class SubscriptionDataUiModel(
    val legalDescription: String = "",
    val registrationCompletedText: String = "",
    val registrationCompletedMessageList: List<String> = listOf(),
    val iconUrl: String = "",
    val confirmButtonText: String = "",
    val headerTitle: String = "",
    val bulletTextList: List<String> = listOf(),
    val plans: List<SubscriptionPlanModel> = listOf(),
    val prepaidPlans: SubscriptionPlansModuleModel? = null,
    val multiPlans: MultiPlansModuleModel? = null
) : Parcelable {
    /**
     * The companion is named CREATOR so that Android's Parcelable machinery can find it on the
     * class, and it rebuilds the model by position, so each read must match a write in
     * writeToParcel.
     */
    companion object CREATOR : Parcelable.Creator<SubscriptionDataUiModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SubscriptionDataUiModel {
            return SubscriptionDataUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                // Plan entries are read as they were written, without rejecting null items
                (mutableListOf<SubscriptionPlanModel?>().apply {
                    // This is the count written first by writeToParcel, and a count of 0 leaves
                    // the list empty.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(parcel.readParcelable(SubscriptionDataUiModel::class.java.classLoader))
                    }

                } as List<SubscriptionPlanModel>),
                parcel.readParcelable(SubscriptionDataUiModel::class.java.classLoader),
                parcel.readParcelable(SubscriptionDataUiModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<SubscriptionDataUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(legalDescription)
        parcel.writeString(registrationCompletedText)
        parcel.writeStringList(registrationCompletedMessageList)
        parcel.writeString(iconUrl)
        parcel.writeString(confirmButtonText)
        parcel.writeString(headerTitle)
        parcel.writeStringList(bulletTextList)
        // The size goes first so createFromParcel loops over exactly this many plan entries.
        parcel.writeInt(plans.size)
        plans.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeParcelable(prepaidPlans, flags)
        parcel.writeParcelable(multiPlans, flags)
    }

}
