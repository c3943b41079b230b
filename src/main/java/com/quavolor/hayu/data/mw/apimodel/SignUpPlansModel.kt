/*
 * Wraps a list of sign-up cards for serialization and Parcel transfer. writeToParcel writes the
 * count first and then each card as a nested Parcelable. CREATOR reads that count back to know how
 * many cards follow, so both sides must keep this layout.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SignUpPlansModel(
    val cardInfoList : List<SignUpCardInfoModel> = listOf()
) : Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Count prefix, for example two cards are written as the int 2 followed by two parcelled
        // cards.
        dest.writeInt(cardInfoList.size)
        for (cardInfos in cardInfoList){
            dest.writeParcelable(cardInfos, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignUpPlansModel> = object : Parcelable.Creator<SignUpPlansModel> {
            override fun createFromParcel(parcel: Parcel): SignUpPlansModel {
                val size = parcel.readInt()
                val listOfCardsInfo = ArrayList<SignUpCardInfoModel?>(size)
                for (i in 0 until size) {
                    // This class's loader is used to resolve SignUpCardInfoModel when each nested
                    // card is read back.
                    listOfCardsInfo.add(parcel.readParcelable(SignUpPlansModel::class.java.classLoader))
                }
                // Elements are taken as read, without null checks
                @Suppress("UNCHECKED_CAST")
                return SignUpPlansModel(listOfCardsInfo as List<SignUpCardInfoModel>)
            }

            override fun newArray(size: Int): Array<SignUpPlansModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
