/*
 * Describes a forced-update prompt and copies it into and out of a Parcel. The defaults let
 * ForceUpdateDataUiModel() stand for the no-update case, with forceUpdate false and empty text.
 * writeToParcel and createFromParcel must keep the same five-field order.
 */
package com.quavolor.hayu.presentation.uimodel

import android.os.Parcel
import android.os.Parcelable
import com.quavolor.hayu.domain.model.HayuImageUrl

data class ForceUpdateDataUiModel(
    val forceUpdate: Boolean = false,
    val title: String = "",
    val description: String = "",
    val image: HayuImageUrl = HayuImageUrl(""),
    val callToAction: CallToActionUiModel = CallToActionUiModel()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ForceUpdateDataUiModel> {
        override fun createFromParcel(parcel: Parcel): ForceUpdateDataUiModel {
            return ForceUpdateDataUiModel(
                forceUpdate = parcel.readInt() != 0,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                image = parcel.readParcelable<HayuImageUrl>(ForceUpdateDataUiModel::class.java.classLoader)!!,
                callToAction = CallToActionUiModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ForceUpdateDataUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (forceUpdate) 1 else 0)
        out.writeString(title)
        out.writeString(description)
        out.writeParcelable(image, flags)
        // The call to action is written inline, with no class name before it, so the reader must
        // use CallToActionUiModel.CREATOR directly instead of readParcelable.
        callToAction.writeToParcel(out, flags)
    }
}
