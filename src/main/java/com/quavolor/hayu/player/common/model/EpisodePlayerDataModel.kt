/*
 * Carries everything the player needs about one episode: the shared fields of BasePlayerDataModel
 * plus episode and show identifiers, numbering, a subtitles flag and a duration. It rebuilds
 * itself from a Parcel through CREATOR, writes itself back with writeToParcel, and turns a few
 * fields into a MediaMetadataCompat. Equality and hashing cover all twenty-two constructor values,
 * including the private label. The parcel starts with the same ten values as the base class, in
 * the same order, and then appends the episode fields, so the reader and writer must be changed
 * together.
 */
package com.quavolor.hayu.player.common.model

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.RatingEntity
import com.quavolor.hayu.presentation.uimodel.EndboardUiModel

/**
 * videoThumbnail, playerViewSavedState, endboardUiModel and showRating are overridden so they can
 * take defaults; playerViewSavedState also becomes reassignable. Reads of these properties go
 * through the overriding ones. videoUrl is the only argument with no default.
 */
class EpisodePlayerDataModel(playerTitle: String = "",
                             playerDescription: String = "",
                             showTitle: String = "",
                             showDescription: String = "",
                             videoUrl: String,
                             override val videoThumbnail: HayuImageUrl = HayuImageUrl(""),
                             override var playerViewSavedState: PlayerViewSavedState = PlayerViewSavedState(),
                             override var endboardUiModel: EndboardUiModel? = null,
                             override val showRating: RatingEntity = RatingEntity("", "", ""),
                             categories: String = "",
                             val currentEpisodeId: String = "",
                             val currentEpisodeExternalId: String = "",
                             val episodeTitle: String = "",
                             val episodeDescription: String = "",
                             val seasonNumber: Int = 0,
                             val episodeNumber: Int = 0,
                             val releaseDate: String = "",
                             private val label: String = "",
                             val showId: String = "",
                             val showExternalId: String = "",
                             var hasSubtitles: Boolean = false,
                             val videoDuration: Long = 0L) : BasePlayerDataModel(playerTitle,
                                                                                 playerDescription,
                                                                                 showTitle,
                                                                                 showDescription,
                                                                                 videoUrl,
                                                                                 videoThumbnail,
                                                                                 playerViewSavedState,
                                                                                 endboardUiModel,
                                                                                 showRating,
                                                                                 categories) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpisodePlayerDataModel> = object : Parcelable.Creator<EpisodePlayerDataModel> {
            // Arguments are read by position, in exactly the order writeToParcel writes them: five
            // strings, the thumbnail, the inline saved state, the nullable endboard, the rating
            // and categories, then the episode fields. A null in any string slot makes !! throw.
            // hasSubtitles comes back from an int, so a written 1 reads as true and 0 reads as
            // false.
            override fun createFromParcel(parcel: Parcel) = EpisodePlayerDataModel(parcel.readString()!!,
                                                                                   parcel.readString()!!,
                                                                                   parcel.readString()!!,
                                                                                   parcel.readString()!!,
                                                                                   parcel.readString()!!,
                                                                                   parcel.readParcelable<HayuImageUrl>(EpisodePlayerDataModel::class.java.classLoader)!!,
                                                                                   PlayerViewSavedState.CREATOR.createFromParcel(parcel),
                                                                                   parcel.readParcelable(EpisodePlayerDataModel::class.java.classLoader),
                                                                                   parcel.readParcelable<RatingEntity>(EpisodePlayerDataModel::class.java.classLoader)!!,
                                                                                   parcel.readString()!!,
                                                                                   parcel.readString()!!,
                                                                                   parcel.readString()!!,
                                                                                   parcel.readString()!!,
                                                                                   parcel.readString()!!,
                                                                                   parcel.readInt(),
                                                                                   parcel.readInt(),
                                                                                   parcel.readString()!!,
                                                                                   parcel.readString()!!,
                                                                                   parcel.readString()!!,
                                                                                   parcel.readString()!!,
                                                                                   parcel.readInt() != 0,
                                                                                   parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<EpisodePlayerDataModel?>(size)
        }
    }

    override fun toString(): String {
        return "EpisodePlayerDataModel(playerTitle='$playerTitle', playerDescription='$playerDescription', showTitle='$showTitle', showDescription='$showDescription', videoUrl='$videoUrl', videoThumbnail=$videoThumbnail, playerViewSavedState=$playerViewSavedState, endboardUiModel=$endboardUiModel, showRating='$showRating', categories='$categories', currentEpisodeId='$currentEpisodeId', currentEpisodeExternalId='$currentEpisodeExternalId', episodeTitle='$episodeTitle', episodeDescription='$episodeDescription', seasonNumber=$seasonNumber, episodeNumber=$episodeNumber, releaseDate='$releaseDate', label='$label', showId='$showId', showExternalId='$showExternalId', hasSubtitles=$hasSubtitles, videoDuration=$videoDuration)"
    }

    // Builds new metadata from the current field values on every call; nothing is cached.
    fun getMediaMetadata(): MediaMetadataCompat {
        val metaData = MediaMetadataCompat.Builder()

        // The episode title becomes the title and the show title the subtitle. For example,
        // episode 'Pilot' of show 'Example Show' gives TITLE 'Pilot' and DISPLAY_SUBTITLE 'Example
        // Show'.
        metaData.putString(MediaMetadataCompat.METADATA_KEY_TITLE, episodeTitle)
        metaData.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, showTitle)

        // TextUtils.isEmpty is true for both null and empty text, so the art URI key is left out
        // entirely rather than set to such a value.
        if (!TextUtils.isEmpty(videoThumbnail.url)) {
            metaData.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, videoThumbnail.url)
        }

        // Duration is always set, so an instance built without videoDuration reports 0.
        metaData.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, videoDuration)

        return metaData.build()
    }

    // Structural equality over every constructor value. The type check means a plain
    // BasePlayerDataModel, which keeps identity equality, never equals an episode.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpisodePlayerDataModel) return false

        if (playerTitle != other.playerTitle) return false
        if (playerDescription != other.playerDescription) return false
        if (showTitle != other.showTitle) return false
        if (showDescription != other.showDescription) return false
        if (videoUrl != other.videoUrl) return false
        if (videoThumbnail != other.videoThumbnail) return false
        // The nested saved state compares by value through its own equals. Two episodes holding
        // different but equal state objects therefore match.
        if (playerViewSavedState != other.playerViewSavedState) return false
        // Kotlin's != is null-safe here: two null endboard models count as equal, and null never
        // equals a non-null model.
        if (endboardUiModel != other.endboardUiModel) return false
        if (showRating != other.showRating) return false
        if (categories != other.categories) return false
        if (currentEpisodeId != other.currentEpisodeId) return false
        if (currentEpisodeExternalId != other.currentEpisodeExternalId) return false
        if (episodeTitle != other.episodeTitle) return false
        if (episodeDescription != other.episodeDescription) return false
        if (seasonNumber != other.seasonNumber) return false
        if (episodeNumber != other.episodeNumber) return false
        if (releaseDate != other.releaseDate) return false
        if (label != other.label) return false
        if (showId != other.showId) return false
        if (showExternalId != other.showExternalId) return false
        if (hasSubtitles != other.hasSubtitles) return false
        if (videoDuration != other.videoDuration) return false

        return true
    }

    // Mirrors equals field for field, so equal objects hash alike. hasSubtitles, endboardUiModel
    // and playerViewSavedState are var, so reassigning them changes the hash. An instance changed
    // while it is a map key or set element will no longer be found under its old hash.
    override fun hashCode(): Int {
        var result = playerTitle.hashCode()
        result = 31 * result + playerDescription.hashCode()
        result = 31 * result + showTitle.hashCode()
        result = 31 * result + showDescription.hashCode()
        result = 31 * result + videoUrl.hashCode()
        result = 31 * result + videoThumbnail.hashCode()
        result = 31 * result + playerViewSavedState.hashCode()
        result = 31 * result + (endboardUiModel?.hashCode() ?: 0)
        result = 31 * result + showRating.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + currentEpisodeId.hashCode()
        result = 31 * result + currentEpisodeExternalId.hashCode()
        result = 31 * result + episodeTitle.hashCode()
        result = 31 * result + episodeDescription.hashCode()
        // Int fields are added directly. With a running result r, seasonNumber 2 gives 31*r + 2,
        // and overflow wraps as in ordinary Int arithmetic.
        result = 31 * result + seasonNumber
        result = 31 * result + episodeNumber
        result = 31 * result + releaseDate.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + showId.hashCode()
        result = 31 * result + showExternalId.hashCode()
        // Booleans count as 1 or 0, the same values the parcel stores for them.
        result = 31 * result + (if (hasSubtitles) 1 else 0)
        // Long.hashCode folds the high and low 32 bits together, so a duration of 0 contributes 0.
        result = 31 * result + videoDuration.hashCode()
        return result
    }

    //region Parcelable Method Implementations
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The first ten writes repeat the base class's layout exactly. The base writeToParcel is
        // not called, so the two layouts must be kept in step by hand.
        out.writeString(playerTitle)
        out.writeString(playerDescription)
        out.writeString(showTitle)
        out.writeString(showDescription)
        out.writeString(videoUrl)
        out.writeParcelable(videoThumbnail, flags)
        playerViewSavedState.writeToParcel(out, flags)
        // writeParcelable tags the value with its class name, or writes a null marker, which is
        // why CREATOR passes a class loader to readParcelable.
        out.writeParcelable(endboardUiModel, flags)
        out.writeParcelable(showRating, flags)
        out.writeString(categories)
        // The episode fields start here, after the base layout, in the order the constructor lists
        // them.
        out.writeString(currentEpisodeId)
        out.writeString(currentEpisodeExternalId)
        out.writeString(episodeTitle)
        out.writeString(episodeDescription)
        out.writeInt(seasonNumber)
        out.writeInt(episodeNumber)
        out.writeString(releaseDate)
        out.writeString(label)
        out.writeString(showId)
        out.writeString(showExternalId)
        // Stored as 1 or 0; CREATOR treats any non-zero int as true.
        out.writeInt(if (hasSubtitles) 1 else 0)
        out.writeLong(videoDuration)
    }
    //endregion

}
