package com.quavolor.hayu.player

import android.content.Intent
import android.view.KeyEvent
import com.google.android.exoplayer2.SimpleExoPlayer
import com.quavolor.hayu.SubscribedTv.Companion.click
import com.quavolor.hayu.SubscribedTv.Companion.texts
import com.quavolor.hayu.SubscribedTv.Companion.until
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.tv.show.ShowDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppLauncher

/** A guest's "Play trailer" on a show page opens the player, whose media source is set up from the stand-in's SMIL, and the remote seeks in it. */
@RunWith(AppLauncher.OsRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class GuestTrailerSourceTest {

    /** A guest's trailer from the show page, as the OS starts its player: the player activity and its player. */
    private fun trailer(): Pair<PlaybackActivity, SimpleExoPlayer> {
        val app = RuntimeEnvironment.getApplication()
        val show = Intent(app, ShowDetailsActivity::class.java).putExtra("ContentId", "show-harbour")
            .putExtra("ContentTitle", "Harbour Lights").putExtra("ContentType", DataContentType.SHOW).putExtra("internal_link", true)
        val page = Robolectric.buildActivity(ShowDetailsActivity::class.java, show).setup().get()
        until("the show page's trailer") { texts(page.window.decorView).contains("Play trailer") }
        click(page.window.decorView, "Play trailer")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PlaybackActivity::class.java.name, started.component!!.className)
        val playback = Robolectric.buildActivity(PlaybackActivity::class.java, started).setup().get()
        val player = { runCatching { playback.supportFragmentManager.fragments.filterIsInstance<HayuPlaybackFragment>().first().player }.getOrNull() }
        until("the trailer's player") { (player()?.duration ?: 0) > 0 }
        return playback to player()!!
    }

    @Test
    fun guestTrailerPlaysTheStandInStream() {
        val player = trailer().second
        assertTrue(player.currentMediaItem!!.playbackProperties!!.uri.toString().endsWith("/media/stream.mpd"))
        assertEquals(10_000L, player.duration)
    }

    @Test
    fun leftOnTheShownControlsSeeksBack() {
        val (playback, player) = trailer()
        player.seekTo(5_000)
        // The display gives the player's shown SurfaceView its surface, as the start launcher's does
        AppLauncher.addSurfaces(playback.window.decorView)
        until("the controls at 0:05") { texts(playback.window.decorView).contains("0:05") }
        val before = player.currentPosition
        for (key in listOf(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER)) {
            playback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            playback.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        }
        assertTrue("${player.currentPosition} after $before", player.currentPosition < before)
    }
}
