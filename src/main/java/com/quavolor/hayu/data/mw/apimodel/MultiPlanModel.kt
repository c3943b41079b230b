/*
 * Holds one plan entry (price texts, bullet list, analytics actions, call-to-action and icon). It
 * can be decoded by kotlinx.serialization and passed between Android components as a hand-written
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in that same order, so any field that is added, removed or moved must change both
 * together. Nullable nested objects are preceded by a 0/1 marker int, and lists by their size.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

@kotlinx.serialization.Serializable
data class MultiPlanModel(
    val priceSubText: String? = "",
    val cta: MultiPlanCTAModel?= MultiPlanCTAModel(),
    val bulletList: List<BulletItem> = emptyList(),
    val analyticsActionsOnPaymentSuccess: List<Analyticsactions> = emptyList(),
    val price: String? = "",
    val icon: MultiPlansIconModel? = MultiPlansIconModel(),
    val serviceList: String? = "",
    val label: String? = "",
    val title: String? = "",
    var focussed:Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(priceSubText)
        // A lone 0 stands for a null cta, while 1 means the cta's own fields follow;
        // createFromParcel depends on this marker.
        if (cta == null) {
            writeInt(0)
        } else {
            writeInt(1)
            cta.writeToParcel(parcel, flags)
        }
        // The size goes first so the reader knows how many items to read back; an empty list
        // writes only 0.
        writeInt(bulletList.size)
        bulletList.forEach { it.writeToParcel(parcel, flags) }

        writeInt(analyticsActionsOnPaymentSuccess.size)
        analyticsActionsOnPaymentSuccess.forEach { it.writeToParcel(parcel, flags) }

        writeString(price)
        if (icon == null) {
            writeInt(0)
        } else {
            writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        writeString(serviceList)
        writeString(label)
        writeString(title)
        writeInt(if (focussed) 1 else 0)
    }
    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<MultiPlanModel> = object : Parcelable.Creator<MultiPlanModel> {
            override fun createFromParcel(source: Parcel) = source.run {
                val priceSubText = source.readString()

                // The marker is read before the object, and only a nonzero marker goes on to
                // consume the nested cta fields.
                val cta =
                    if (source.readInt() == 0) null else parcelableCreator<MultiPlanCTAModel>().createFromParcel(source)
                val bulletListSize = source.readInt()
                // The list is pre-sized with the count just read, so a count of 3 leads to three
                // BulletItem reads.
                val bulletListar: MutableList<BulletItem> = ArrayList(bulletListSize)
                for (index in 0 until bulletListSize) {
                    bulletListar.add(BulletItem.CREATOR.createFromParcel(source))
                }

                val analyticsActionsOnPaymentSuccessSize = source.readInt()
                val analyticsActionsOnPaymentSuccessar: MutableList<Analyticsactions> = ArrayList(analyticsActionsOnPaymentSuccessSize)
                for (index in 0 until analyticsActionsOnPaymentSuccessSize) {
                    analyticsActionsOnPaymentSuccessar.add(Analyticsactions.CREATOR.createFromParcel(source))
                }

                val price = source.readString()

                val icon = if (source.readInt() == 0) null else MultiPlansIconModel.CREATOR.createFromParcel(source)
                val serviceList = source.readString()

                val label = source.readString()

                val title = source.readString()

                // Any nonzero int reads as true, which matches the 1 written for true.
                val focussed =  source.readInt()!=0


                // The arguments follow the constructor's declared order, which is also the order
                // the fields were read.
                MultiPlanModel(
priceSubText,cta,bulletListar,analyticsActionsOnPaymentSuccessar,price,icon,serviceList,label,title,focussed
                )
            }

            override fun newArray(size: Int): Array<MultiPlanModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}
