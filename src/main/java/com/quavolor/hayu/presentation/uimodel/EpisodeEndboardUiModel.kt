/*
 * Holds one episode's fields together with its show's details and copies them into and out of an
 * Android Parcel. writeToParcel writes the twenty fields in declaration order and
 * CREATOR.createFromParcel reads them back in exactly that order, because a Parcel keeps no field
 * names. The two lists must therefore change together: a field added, removed or moved on one side
 * only shifts every later read onto the wrong bytes.
 */
package com.quavolor.hayu.presentation.uimodel

import android.os.Parcel
import android.os.Parcelable
import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.RatingEntity

data class EpisodeEndboardUiModel(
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
    val nextEpisodeButtonText: String,
    val showTitle: String,
    val rating: RatingEntity,
    val showId: String,
    val showExternalId: String,
    val showDescription: String,
    val videoDuration: Long,
    val categories: String
) : EndboardUiModel() {
    /**
     * Android looks up this object by the CREATOR name to rebuild instances, so the companion must
     * keep that name.
     */
    companion object CREATOR : Parcelable.Creator<EpisodeEndboardUiModel> {
        override fun createFromParcel(parcel: Parcel): EpisodeEndboardUiModel {
            // Each non-null string field is read with !!, so a Parcel shorter than expected or out
            // of order fails here with a NullPointerException instead of producing a half-filled
            // model.
            return EpisodeEndboardUiModel(
                id = parcel.readString()!!,
                externalId = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                seasonNumber = parcel.readInt(),
                episodeNumber = parcel.readInt(),
                image = parcel.readParcelable<HayuImageUrl>(EpisodeEndboardUiModel::class.java.classLoader)!!,
                isAvailable = parcel.readInt() != 0,
                isDownloadable = parcel.readInt() != 0,
                label = parcel.readString()!!,
                date = parcel.readString()!!,
                mediaUrl = parcel.readString()!!,
                nextEpisodeButtonText = parcel.readString()!!,
                showTitle = parcel.readString()!!,
                rating = parcel.readParcelable<RatingEntity>(EpisodeEndboardUiModel::class.java.classLoader)!!,
                showId = parcel.readString()!!,
                showExternalId = parcel.readString()!!,
                showDescription = parcel.readString()!!,
                videoDuration = parcel.readLong(),
                categories = parcel.readString()!!
            )
        }

        /**
         * Returns a null-filled array for Parcel array reads; the entries are filled in later.
         */
        override fun newArray(size: Int): Array<EpisodeEndboardUiModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Every write below mirrors one argument of createFromParcel, in the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(externalId)
        out.writeString(title)
        out.writeString(description)
        out.writeInt(seasonNumber)
        out.writeInt(episodeNumber)
        // writeParcelable stores the class name before the contents, which is why the reader
        // passes this class's loader to resolve it.
        out.writeParcelable(image, flags)
        // Booleans travel as ints: true is written as 1 and false as 0, and the reader maps any
        // non-zero value back to true.
        out.writeInt(if (isAvailable) 1 else 0)
        out.writeInt(if (isDownloadable) 1 else 0)
        out.writeString(label)
        out.writeString(date)
        out.writeString(mediaUrl)
        out.writeString(nextEpisodeButtonText)
        out.writeString(showTitle)
        out.writeParcelable(rating, flags)
        out.writeString(showId)
        out.writeString(showExternalId)
        out.writeString(showDescription)
        // The duration is written as a Long, so the reader must use readLong; readInt here would
        // misalign the final categories string.
        out.writeLong(videoDuration)
        out.writeString(categories)
    }
}
