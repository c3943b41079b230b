/*
 * Holds three optional rating strings and copies them into and out of a Parcel in label,
 * description, toolTipLabel order. No !! is used, so a null field is written as null and read back
 * as null.
 */
package com.quavolor.hayu.presentation.uimodel

import android.os.Parcel
import android.os.Parcelable

data class EpisodeRatingDataUiModel(
    val label: String?,
    val description: String?,
    val toolTipLabel: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<EpisodeRatingDataUiModel> {
        override fun createFromParcel(parcel: Parcel): EpisodeRatingDataUiModel {
            return EpisodeRatingDataUiModel(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<EpisodeRatingDataUiModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the Parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(description)
        out.writeString(toolTipLabel)
    }
}
