/*
 * Holds the data a player screen needs to play a trailer, adding an external id, a private show
 * external id and a show id to the base player fields. writeToParcel writes all thirteen values in
 * a fixed order. CREATOR rebuilds the object by reading them back in that same order and passing
 * them positionally to the constructor, so both sides must change together.
 */
package com.quavolor.hayu.player.common.model

import android.os.Parcel
import android.os.Parcelable
import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.RatingEntity
import com.quavolor.hayu.presentation.uimodel.EndboardUiModel

/**
 * Only videoUrl has no default, so callers must always supply it; the parameter order here is what
 * createFromParcel relies on.
 */
data class TrailerPlayerDataModel(
    override val playerTitle: String = "",
    override val playerDescription: String = "",
    override val showTitle: String = "",
    override val showDescription: String = "",
    override val videoUrl: String,
    override val videoThumbnail: HayuImageUrl = HayuImageUrl(""),
    override val playerViewSavedState: PlayerViewSavedState = PlayerViewSavedState(),
    override var endboardUiModel: EndboardUiModel? = null,
    override val showRating: RatingEntity = RatingEntity("", "", ""),
    override val categories: String = "",
    val externalId: String = "",
    private val showExternalId: String = "",
    val showId: String = ""
) : BasePlayerDataModel(
    playerTitle = playerTitle,
    playerDescription = playerDescription,
    showTitle = showTitle,
    showDescription = showDescription,
    videoUrl = videoUrl,
    videoThumbnail = videoThumbnail,
    playerViewSavedState = playerViewSavedState,
    endboardUiModel = endboardUiModel,
    showRating = showRating,
    categories = categories
) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(playerTitle)
        parcel.writeString(playerDescription)
        parcel.writeString(showTitle)
        parcel.writeString(showDescription)
        parcel.writeString(videoUrl)
        parcel.writeParcelable(videoThumbnail, flags)
        // Written directly with no class header, so it must be read back with
        // PlayerViewSavedState.CREATOR.createFromParcel rather than readParcelable.
        playerViewSavedState.writeToParcel(parcel, flags)
        // endboardUiModel may be null; writeParcelable records the null and readParcelable then
        // returns null, so this is the one read that is not asserted non-null.
        parcel.writeParcelable(endboardUiModel, flags)
        parcel.writeParcelable(showRating, flags)
        parcel.writeString(categories)
        parcel.writeString(externalId)
        // showExternalId is private but is still written, so it survives the round trip.
        parcel.writeString(showExternalId)
        parcel.writeString(showId)
    }

    companion object CREATOR : Parcelable.Creator<TrailerPlayerDataModel> {
        /**
         * Each readString()!! throws if the parcel holds a null or its order differs from
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            TrailerPlayerDataModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<HayuImageUrl>(TrailerPlayerDataModel::class.java.classLoader)!!,
                PlayerViewSavedState.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<EndboardUiModel>(TrailerPlayerDataModel::class.java.classLoader),
                parcel.readParcelable<RatingEntity>(TrailerPlayerDataModel::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int) =
            arrayOfNulls<TrailerPlayerDataModel?>(size)
    }
}
