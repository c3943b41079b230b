/*
 * Carries a subscribe prompt and the details of one trailer and its show for an endboard, and lets
 * them cross Android component boundaries in a Parcel. writeToParcel writes the twelve fields in
 * constructor order, with the thumbnail as a nested Parcelable. CREATOR reads them back in that
 * exact order, so adding, removing or reordering a field means changing both sides together.
 */
package com.quavolor.hayu.presentation.uimodel

import android.os.Parcel
import android.os.Parcelable
import com.quavolor.hayu.domain.model.HayuImageUrl

data class TrailerEndboardUiModel(val subscribeTitle: String,
                                  val subscribeDescription: String,
                                  val subscribeCta: String,
                                  val trailerTitle: String,
                                  val trailerExternalId: String,
                                  val trailerMediaUrl: String,
                                  val trailerMediaThumbnail: HayuImageUrl,
                                  val trailerShowTitle: String,
                                  val trailerShowExternalId: String,
                                  val trailerShowId: String,
                                  val trailerShowDescription: String,
                                  val categories: String) : EndboardUiModel() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(subscribeTitle)
        out.writeString(subscribeDescription)
        out.writeString(subscribeCta)
        out.writeString(trailerTitle)
        out.writeString(trailerExternalId)
        out.writeString(trailerMediaUrl)
        // The flags are passed through to the thumbnail, which is read back later with this
        // class's class loader.
        out.writeParcelable(trailerMediaThumbnail, flags)
        out.writeString(trailerShowTitle)
        out.writeString(trailerShowExternalId)
        out.writeString(trailerShowId)
        out.writeString(trailerShowDescription)
        out.writeString(categories)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<TrailerEndboardUiModel> = object : Parcelable.Creator<TrailerEndboardUiModel> {
            override fun createFromParcel(parcel: Parcel): TrailerEndboardUiModel {
                // Every read is asserted non-null, so a parcel holding a null string or thumbnail
                // throws NullPointerException instead of building a model.
                return TrailerEndboardUiModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readParcelable<HayuImageUrl>(TrailerEndboardUiModel::class.java.classLoader)!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TrailerEndboardUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
