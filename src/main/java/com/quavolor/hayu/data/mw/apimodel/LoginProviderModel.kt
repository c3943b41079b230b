/*
 * Holds one login provider's display fields as a serializable model that also implements
 * Parcelable by hand. writeToParcel writes all nine properties as strings in declaration order,
 * and CREATOR reads them back in that same order, storing the enum by name.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import com.quavolor.hayu.domain.model.CtaType
import kotlinx.serialization.Serializable

@Serializable
data class LoginProviderModel(
    val id: String = "",
    val hint: String = "",
    val link: String = "",
    val linkText: String = "",
    val backgroundColor: String = "",
    val icon: String = "",
    val label: String = "",
    val type: CtaType = CtaType.BUTTON,
    val textColor: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel, or values land in the
     * wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(hint)
        out.writeString(link)
        out.writeString(linkText)
        out.writeString(backgroundColor)
        out.writeString(icon)
        out.writeString(label)
        // The enum goes out as its name so CREATOR can rebuild it with valueOf, which throws on a
        // name matching no CtaType constant.
        out.writeString(type.name)
        out.writeString(textColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginProviderModel> = object : Parcelable.Creator<LoginProviderModel> {
            override fun createFromParcel(parcel: Parcel): LoginProviderModel {
                // Every property is a non-null String, so each readString result is asserted
                // non-null.
                return LoginProviderModel(
                    id = parcel.readString()!!,
                    hint = parcel.readString()!!,
                    link = parcel.readString()!!,
                    linkText = parcel.readString()!!,
                    backgroundColor = parcel.readString()!!,
                    icon = parcel.readString()!!,
                    label = parcel.readString()!!,
                    type = CtaType.valueOf(parcel.readString()!!),
                    textColor = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<LoginProviderModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
