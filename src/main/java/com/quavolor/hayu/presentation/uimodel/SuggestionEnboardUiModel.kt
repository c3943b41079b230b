/*
 * Holds episode and show details as an EndboardUiModel and flattens them to and from an Android
 * Parcel. writeToParcel emits the twenty fields in declaration order, and the companion CREATOR
 * rebuilds the object by reading them back in that same order, so both lists must change together
 * or every later field will be misread.
 */
package com.quavolor.hayu.presentation.uimodel

import android.os.Parcel
import android.os.Parcelable
import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.RatingEntity

data class SuggestionEnboardUiModel(
        val id: String,
        val externalId: String,
        val title: String,
        val description: String,
        val seasonNumber: Int,
        val episodeNumber: Int,
        val image: HayuImageUrl,
        val isAvailable: Boolean,
        val isDownloadable: Boolean,
        val label: String,
        val date: String,
        val mediaUrl: String,
        val ctaText: String,
        val rating: RatingEntity,
        val showTitle: String,
        val showId: String,
        val showExternalId: String,
        val videoDuration: Long,
        val categories: String,
        val showDescription: String,
) : EndboardUiModel() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SuggestionEnboardUiModel> {
            override fun createFromParcel(parcel: Parcel): SuggestionEnboardUiModel {
                // Every field is non-null, so each `!!` turns a null string or parcelable in the
                // parcel into a NullPointerException instead of a partly built model.
                return SuggestionEnboardUiModel(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!, parcel.readInt(), parcel.readInt(),
                        parcel.readParcelable<HayuImageUrl>(SuggestionEnboardUiModel::class.java.classLoader)!!, parcel.readInt() != 0, parcel.readInt() != 0,
                        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!, parcel.readParcelable<RatingEntity>(SuggestionEnboardUiModel::class.java.classLoader)!!, parcel.readString()!!,
                        parcel.readString()!!, parcel.readString()!!, parcel.readLong(),
                        parcel.readString()!!, parcel.readString()!!)
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<SuggestionEnboardUiModel?> {
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * Strings and primitives go straight in, while image and rating are nested parcelables written
     * with the caller's flags and read back through this class's class loader.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(externalId)
        out.writeString(title)
        out.writeString(description)
        out.writeInt(seasonNumber)
        out.writeInt(episodeNumber)
        out.writeParcelable(image, flags)
        // Booleans are stored as 1 or 0, and createFromParcel treats any nonzero int as true, so
        // isAvailable=true writes 1 and reads back as true.
        out.writeInt((if (isAvailable) 1 else 0))
        out.writeInt((if (isDownloadable) 1 else 0))
        out.writeString(label)
        out.writeString(date)
        out.writeString(mediaUrl)
        out.writeString(ctaText)
        out.writeParcelable(rating, flags)
        out.writeString(showTitle)
        out.writeString(showId)
        out.writeString(showExternalId)
        out.writeLong(videoDuration)
        out.writeString(categories)
        out.writeString(showDescription)
    }
}
