/*
 * Holds three text fields that kotlinx.serialization can decode and that Android can pass in a
 * Parcel. writeToParcel and CREATOR must agree on a fixed positional layout: text, then title,
 * then strikethroughText. Missing serialized fields decode as empty strings.
 */
package com.quavolor.hayu.data.mw.apimodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class BulletItem(
  val text: String = "",
  val title: String = "",
  val strikethroughText: String = "",
) : Parcelable {
  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<BulletItem> = object : Parcelable.Creator<BulletItem> {

      override fun createFromParcel(parcel: Parcel): BulletItem {
        return with(parcel) {
          // Fields are read back in write order. Each readString result is asserted non-null.
          BulletItem(
            text = readString()!!,
            title = readString()!!,
            strikethroughText = readString()!!
          )
        }
      }

      override fun newArray(size: Int): Array<BulletItem?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Writes the three strings in the exact order createFromParcel reads them, so reordering either
   * side mixes up the fields.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(text)
      writeString(title)
      writeString(strikethroughText)
    }
  }

  override fun describeContents() = 0

}
