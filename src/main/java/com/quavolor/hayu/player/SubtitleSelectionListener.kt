/*
 * Reacts to the subtitle dialog. A selection is saved to shared preferences and applied to the
 * ExoPlayer track selector as a preferred language and role. It is also reported to the view
 * model, mirrored to the Cast receiver's active tracks unless in voice command mode, and reflected
 * in the subtitle view and glue state. Showing the dialog hides the controls overlay and clears
 * dialogClosed; closing it reverses both and refreshes the media session.
 */
package com.quavolor.hayu.player

import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.tv.CastReceiverContext
import com.quavolor.hayu.data.mw.apimodel.SubtitleItem
import com.quavolor.hayu.player.HayuPlaybackFragment.HayuPlaybackGlue as PlaybackGlue
import unnamed.Logger
import unnamed.SubtitleDialog

class SubtitleSelectionListener(
    private val hayuFragment: HayuPlaybackFragment,
    private val glue: PlaybackGlue
) : SubtitleDialog.SubtitleDialogListener {

    override fun onSubtitleSelected(enabled: Boolean, item: SubtitleItem) {
        Logger.log("Selected subtitle: $item")
        hayuFragment.defSharedPreferencesMan.putBoolean("SUBTITLES_ENABLED", enabled)
        hayuFragment.defSharedPreferencesMan.putString("SUBTITLES_LANGUAGE", item.lang)
        hayuFragment.defSharedPreferencesMan.putBoolean("SUBTITLES_CAPTIONS", item.closedCaptions)
        val player = hayuFragment.player
        // The cast throws if the player uses another track selector type.
        val trackSelector = player.trackSelector as DefaultTrackSelector
        val parametersBuilder = trackSelector.buildUponParameters()
        parametersBuilder.setPreferredTextLanguage(item.lang)
        // closedCaptions picks the caption role over the subtitle role, so one language can map to
        // two different tracks.
        parametersBuilder.setPreferredTextRoleFlags(
            if (item.closedCaptions) {
                C.ROLE_FLAG_CAPTION
            } else {
                C.ROLE_FLAG_SUBTITLE
            }
        )
        trackSelector.setParameters(parametersBuilder)
        // The !! throws if the glue has no dialog.
        glue.subtitleDialog!!.dismiss()
        hayuFragment.viewModel.setSubtitlesEnabled(enabled)
        // Track id 1 is always kept active for the cast receiver
        var castTracks = longArrayOf(1)
        if (!hayuFragment.voiceCommandMode) {
            val mediaStatus: MediaStatus? = CastReceiverContext.getInstance().mediaManager.currentMediaStatus
            if (mediaStatus != null) {
                mediaStatus.mediaInfo?.mediaTracks?.forEach {
                    Logger.log("CastTrack: ${it.id}: ${it.type}: ${it.language} ${it.name}")
                    // Example: lang "en" with closedCaptions true adds an English text track of
                    // captions subtype and skips English subtitles, giving track 1 plus that id.
                    if (it.type == MediaTrack.TYPE_TEXT && it.language == item.lang) {
                        if (it.subtype == MediaTrack.SUBTYPE_CAPTIONS && item.closedCaptions) {
                            castTracks += it.id
                        } else if (it.subtype == MediaTrack.SUBTYPE_SUBTITLES && !item.closedCaptions) {
                            castTracks += it.id
                        }
                    }
                }
            }
            // This is set even when there is no media status, which leaves only track 1 active,
            // and is then broadcast to senders.
            CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.mediaTracksModifier.activeTrackIds = castTracks
            CastReceiverContext.getInstance().mediaManager.broadcastMediaStatus()
        }
        // Visibility follows enabled, with glue state 1 for shown and 0 for hidden.
        hayuFragment.mSubtitleView.visibility = if (enabled) {
            glue.setSubtitleState(1)
            View.VISIBLE
        } else {
            glue.setSubtitleState(0)
            View.GONE
        }
    }

    override fun onDialogShowed() {
        Logger.log("onDialogShowed()")
        hayuFragment.apply { dialogClosed = false }
        hayuFragment.playerGlue.host.hideControlsOverlay(true)
    }

    override fun onDialogClosed() {
        Logger.log("onDialogClosed()")
        hayuFragment.apply { dialogClosed = true }
        hayuFragment.playerGlue.host.showControlsOverlay(true)
        hayuFragment.updateMediaSession()
    }
}
