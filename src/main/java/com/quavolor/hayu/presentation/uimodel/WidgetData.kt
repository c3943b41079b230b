/*
 * Holds two mutable lists of episode models, bookmarks and fftus, and parcels each one as its size
 * followed by its elements. clone and copyOf both return instances that share the same list
 * objects, so calling clear on any of them empties the lists for all of them.
 */
package com.quavolor.hayu.presentation.uimodel

import android.os.Parcel
import android.os.Parcelable

data class WidgetData(var bookmarks: MutableList<EpisodeDataUiModel> = mutableListOf(),
                      var fftus: MutableList<EpisodeDataUiModel> = mutableListOf())
    : Cloneable, Parcelable {

    override fun describeContents() = 0

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        // Object.clone copies only the field references, so the clone shares both lists with this
        // instance.
        return super.clone()
    }

    fun clear() {
        bookmarks.clear()
        fftus.clear()
    }

    /**
     * New instance that shares the same list instances as this one.
     */
    fun copyOf(): WidgetData {
        val copy = WidgetData()
        copy.bookmarks = bookmarks
        copy.fftus = fftus
        return copy
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(bookmarks.size)
            bookmarks.forEach { writeValue(it) }
            writeInt(fftus.size)
            fftus.forEach { writeValue(it) }
    }


    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<WidgetData> = object : Parcelable.Creator<WidgetData> {
            override fun createFromParcel(source: Parcel): WidgetData = WidgetData(
                    MutableList(source.readInt(), {
                        source.readValue(WidgetData::class.java.classLoader) as EpisodeDataUiModel
                    }),
                    MutableList(source.readInt(), {
                        source.readValue(WidgetData::class.java.classLoader) as EpisodeDataUiModel
                    })
            )
            override fun newArray(size: Int): Array<WidgetData?> = arrayOfNulls(size)
        }
    }
}
