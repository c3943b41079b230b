/*
 * Carries a player screen's titles, descriptions, video URL, thumbnail, saved view state, optional
 * endboard model, rating and categories, and turns them into and back from an Android Parcel.
 * writeToParcel and CREATOR go through the same ten values in the same order, so adding, removing
 * or reordering a value means changing both. The properties are open so that a subclass can
 * override them and write a longer parcel of its own.
 */
package com.quavolor.hayu.player.common.model

import android.os.Parcel
import android.os.Parcelable
import com.quavolor.hayu.domain.model.HayuImageUrl
import com.quavolor.hayu.domain.model.dataentity.RatingEntity
import com.quavolor.hayu.presentation.uimodel.EndboardUiModel

open class BasePlayerDataModel(open val playerTitle: String,
                               open val playerDescription: String,
                               open val showTitle: String,
                               open val showDescription: String,
                               open val videoUrl: String,
                               open val videoThumbnail: HayuImageUrl,
                               open val playerViewSavedState: PlayerViewSavedState,
                               open var endboardUiModel: EndboardUiModel?,
                               open val showRating: RatingEntity,
                               open val categories: String) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasePlayerDataModel> = object : Parcelable.Creator<BasePlayerDataModel> {
            // Values are read in the order writeToParcel writes them. Each string, the thumbnail
            // and the rating use !!, so a null in any of those slots throws. Only the endboard
            // model may come back null.
            override fun createFromParcel(parcel: Parcel) = BasePlayerDataModel(parcel.readString()!!,
                                                                                parcel.readString()!!,
                                                                                parcel.readString()!!,
                                                                                parcel.readString()!!,
                                                                                parcel.readString()!!,
                                                                                parcel.readParcelable<HayuImageUrl>(BasePlayerDataModel::class.java.classLoader)!!,
                                                                                PlayerViewSavedState.CREATOR.createFromParcel(parcel),
                                                                                parcel.readParcelable(BasePlayerDataModel::class.java.classLoader),
                                                                                parcel.readParcelable<RatingEntity>(BasePlayerDataModel::class.java.classLoader)!!,
                                                                                parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<BasePlayerDataModel?>(size)
        }
    }

    //region Parcelable Method Implementations
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(playerTitle)
        out.writeString(playerDescription)
        out.writeString(showTitle)
        out.writeString(showDescription)
        out.writeString(videoUrl)
        out.writeParcelable(videoThumbnail, flags)
        // The saved state is written inline, without the class-name header that writeParcelable
        // adds. That is why createFromParcel calls PlayerViewSavedState.CREATOR directly instead
        // of using readParcelable.
        playerViewSavedState.writeToParcel(out, flags)
        out.writeParcelable(endboardUiModel, flags)
        out.writeParcelable(showRating, flags)
        out.writeString(categories)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents() = 0
    //endregion

}
