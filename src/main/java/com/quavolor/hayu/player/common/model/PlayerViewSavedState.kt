/*
 * Holds the player view's position, volume, full-screen and play-when-ready flags, subtitle switch
 * and subtitle language, and carries them across a Parcel. It has value equality and hashing over
 * all six fields. The base and episode models embed it inline in their own parcels by calling its
 * writeToParcel and CREATOR directly.
 */
package com.quavolor.hayu.player.common.model

import android.os.Parcel
import android.os.Parcelable

// The default player position marks an unset time (Long.MIN_VALUE + 1).
class PlayerViewSavedState(var playerPosition: Long = -9223372036854775807L, private val audioVolume: Float = 1f, private val isFullScreen: Boolean = false, private val playWhenReady: Boolean = true, var isSubtitleEnabled: Boolean = false, var subtitleLanguage: String = "") : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlayerViewSavedState> = object : Parcelable.Creator<PlayerViewSavedState> {
            override fun createFromParcel(parcel: Parcel): PlayerViewSavedState {
                // Values are read in write order: a long, a float, three ints turned into booleans
                // by != 0, then the language string. The !! on that string throws if the slot is
                // null.
                return PlayerViewSavedState(parcel.readLong(), parcel.readFloat(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<PlayerViewSavedState>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerViewSavedState) return false

        if (playerPosition != other.playerPosition) return false
        // Floats are compared exactly, so volumes that differ only by rounding count as different.
        if (audioVolume != other.audioVolume) return false
        if (isFullScreen != other.isFullScreen) return false
        if (playWhenReady != other.playWhenReady) return false
        if (isSubtitleEnabled != other.isSubtitleEnabled) return false
        if (subtitleLanguage != other.subtitleLanguage) return false

        return true
    }

    /**
     * Uses the 31-multiplier pattern over the same fields as equals. playerPosition,
     * isSubtitleEnabled and subtitleLanguage are var, so the hash changes whenever they are
     * reassigned.
     */
    override fun hashCode(): Int {
        var result = playerPosition.hashCode()
        result = 31 * result + audioVolume.hashCode()
        result = 31 * result + (if (isFullScreen) 1 else 0)
        result = 31 * result + (if (playWhenReady) 1 else 0)
        result = 31 * result + (if (isSubtitleEnabled) 1 else 0)
        result = 31 * result + subtitleLanguage.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlayerViewSavedState(playerPosition=$playerPosition, audioVolume=$audioVolume, isFullScreen=$isFullScreen, playWhenReady=$playWhenReady, isSubtitleEnabled=$isSubtitleEnabled, subtitleLanguage=$subtitleLanguage)"
    }

    //region Parcelable Method Implementations
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(playerPosition)
        out.writeFloat(audioVolume)
        // Booleans go out as 1 or 0; for example, the default playWhenReady of true is written as
        // 1.
        out.writeInt(if (isFullScreen) 1 else 0)
        out.writeInt(if (playWhenReady) 1 else 0)
        out.writeInt(if (isSubtitleEnabled) 1 else 0)
        out.writeString(subtitleLanguage)
    }

    override fun describeContents() = 0
    //endregion

}
