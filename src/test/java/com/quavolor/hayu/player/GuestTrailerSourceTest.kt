package com.quavolor.hayu.player

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.provider.FirebaseInitProvider
import com.quavolor.hayu.SubscribedTv.Companion.until
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.tv.show.ShowDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A guest's "Play trailer" on a show page opens the player, whose media source is set up from the stand-in's SMIL. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class GuestTrailerSourceTest {

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString().equals(text, ignoreCase = true) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Runs the main looper until [what] gives something, and gives it. */
    private fun <T> await(what: () -> T?): T? {
        var found: T? = null
        until("the show page and its player") { what().also { found = it } != null }
        return found
    }

    @Test
    fun guestTrailerPlaysTheStandInStream() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, app.packageName + ".firebaseinitprovider")
        val show = Intent(app, ShowDetailsActivity::class.java).putExtra("ContentId", "show-harbour")
            .putExtra("ContentTitle", "Harbour Lights").putExtra("ContentType", DataContentType.SHOW).putExtra("internal_link", true)
        val page = Robolectric.buildActivity(ShowDetailsActivity::class.java, show).setup().get()
        val trailer = await { find(page.window.decorView, "Play trailer") }
        assertTrue("the show page offers its trailer", trailer != null && trailer.performClick())
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PlaybackActivity::class.java.name, started.component!!.className)
        val playback = Robolectric.buildActivity(PlaybackActivity::class.java, started).setup().get()
        val player = await {
            runCatching { playback.supportFragmentManager.fragments.filterIsInstance<HayuPlaybackFragment>().first().player }
                .getOrNull()?.takeIf { it.duration > 0 }
        }
        assertTrue(player!!.currentMediaItem!!.playbackProperties!!.uri.toString().endsWith("/media/stream.mpd"))
        assertEquals(10_000L, player.duration)
    }
}
