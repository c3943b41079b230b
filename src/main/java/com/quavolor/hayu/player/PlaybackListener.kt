package com.quavolor.hayu.player

/**
 * Told when playback fails or reaches its end.
 */
interface PlaybackListener {
    fun onPlaybackError()

    fun onPlaybackFinished()
}
