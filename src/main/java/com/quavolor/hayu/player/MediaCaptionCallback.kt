/*
 * Caption callback for ExoPlayer's MediaSessionConnector. Captions are reported only for episode
 * data models that have subtitles, caption toggles go to the fragment's playback glue, and custom
 * commands are left unhandled.
 */
package com.quavolor.hayu.player

import android.os.Bundle
import android.os.ResultReceiver
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.quavolor.hayu.player.common.model.BasePlayerDataModel
import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import unnamed.Logger

class MediaCaptionCallback(
    private val playerDataModel: BasePlayerDataModel?,
    private val hayuFragment: HayuPlaybackFragment
) : MediaSessionConnector.CaptionCallback {
    override fun hasCaptions(player: Player): Boolean {
        // A null or non-episode model reports no captions.
        return playerDataModel is EpisodePlayerDataModel && playerDataModel.hasSubtitles
    }

    override fun onSetCaptioningEnabled(player: Player, enabled: Boolean) {
        Logger.log("onSetCaptioningEnabled")
        hayuFragment.playerGlue.switchClosedCaptions(enabled)
    }

    override fun onCommand(player: Player, controlDispatcher: ControlDispatcher, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean {
        // Returning false tells the connector the command was not handled here.
        return false
    }
}
