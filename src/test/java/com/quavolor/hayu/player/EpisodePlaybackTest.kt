/*
 * Drives a subscribed TV session through episode playback started from a show page. The tests
 * check the loaded stream, the bookmark position, subtitles, the analytics bundle, endboard
 * progression, the device lock count, and recreation while the subtitle picker is open. Each test
 * builds a fresh SubscribedTv. playFromShowPage waits until the page lists the episode before it
 * plays, then waits in loaded. loaded polls the view model's endboard state until it holds a value
 * other than the one passed as after. So pickFromEndboard captures the current state before
 * clicking, and its wait ends only once the next episode's state has arrived.
 */
package com.quavolor.hayu.player

import com.quavolor.hayu.R
import com.quavolor.hayu.SubscribedTv
import com.quavolor.hayu.SubscribedTv.Companion.texts
import com.quavolor.hayu.SubscribedTv.Companion.until
import com.quavolor.hayu.WidevineMediaDrm
import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.SaveBookmarkRequest
import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.PlayerState
import unnamed.ServiceHost

/** A subscriber plays episodes: from the show page, then the next one from the endboard. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television", shadows = [WidevineMediaDrm::class])
class EpisodePlaybackTest {

    /**
     * The after check compares identity (!==), so a new state object ends the wait even if it
     * equals the old one. With after null, any non-null state ends it. The assertion message
     * carries the state, so a wrong type shows what arrived instead.
     */
    private fun loaded(fragment: HayuPlaybackFragment, after: PlayerState? = null): PlayerState.MediaSourceLoaded {
        until("the media source") { fragment.viewModel.endboardLiveData.value.let { it != null && it !== after } }
        val state = fragment.viewModel.endboardLiveData.value
        assertTrue("$state", state is PlayerState.MediaSourceLoaded)
        return state as PlayerState.MediaSourceLoaded
    }

    /** Picks the endboard's poster and waits until what it starts has loaded; gives the playing episode. */
    private fun pickFromEndboard(fragment: HayuPlaybackFragment): String {
        // Read before the click so that loaded can tell the next episode's state apart from this
        // one.
        val playing = fragment.viewModel.endboardLiveData.value
        fragment.requireActivity().findViewById<android.view.View>(R.id.poster_image)!!.performClick()
        loaded(fragment, playing)
        return (fragment.viewModel.playerDataLiveData.value as EpisodePlayerDataModel).currentEpisodeExternalId
    }

    /** Opens the show page and plays its call to action once [episode] shows there; gives the player once its source has loaded. */
    private fun playFromShowPage(tv: SubscribedTv, showId: String, title: String, episode: String): HayuPlaybackFragment {
        val page = tv.showPage(showId, title)
        until("the show page") { texts(page.window.decorView).contains(episode) }
        return tv.play(page).also { loaded(it) }
    }

    @Test
    fun subscriberPlaysAnEpisodeFromTheShowPageFromItsBookmarkWithSubtitles() {
        val tv = SubscribedTv()
        // The bookmark is saved on the server before the show page opens, so the player starts
        // from it. The 600 saved here is read back below as a position of 600_000, in
        // milliseconds.
        runBlocking { tv.graph.get(MiddlewareDataSource::class.java).saveBookmark(SaveBookmarkRequest("EPI0101", 600)) }
        val fragment = playFromShowPage(tv, "show-harbour", "Harbour Lights", "All Aboard")
        val state = loaded(fragment)
        // The host's base address comes from a system property. The state's URL and the player's
        // media item must both point at this same stream.
        val stream = System.getProperty(ServiceHost.PROPERTY) + "/media/stream.mpd"
        assertEquals(stream, state.getVideoUrl())
        assertEquals(stream, fragment.player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals("EPI0101", (fragment.viewModel.playerDataLiveData.value as EpisodePlayerDataModel).currentEpisodeExternalId)
        assertEquals(600_000L, fragment.viewModel.playerDataLiveData.value!!.playerViewSavedState.playerPosition)
        // The analytics bundle reports the episode as its content
        assertEquals("EPI0101", fragment.viewModel.playerBundle.getString("content_ids"))
        assertEquals(listOf("en"), state.getAvailableSubs().map { it.lang })
        // Exactly one subtitle track must be attached, since single() throws otherwise. Its file
        // name ties it to the episode and to the language.
        assertTrue(fragment.player.currentMediaItem!!.playbackProperties!!.subtitles.single().uri.toString().endsWith("EPI0101-en.vtt"))
    }

    @Test
    fun thePlayerIsRecreatedWhileItsSubtitlePickerShows() {
        val tv = SubscribedTv()
        val fragment = playFromShowPage(tv, "show-harbour", "Harbour Lights", "All Aboard")
        // Opening the picker first puts a fragment tagged subPicker into the fragment manager,
        // which the recreation below has to restore.
        fragment.playerGlue.showClosedCaptionsPopup()
        until("the subtitle picker") { fragment.parentFragmentManager.findFragmentByTag("subPicker")?.isAdded == true }
        // Recreation yields a new activity instance, so the checks below use it rather than the
        // fragment from before.
        val activity = tv.playerActivity.recreate().get()
        // The restored picker is expected to go away on its own, leaving the playback fragment
        // resumed rather than behind a dialog.
        until("the restored picker to close") { activity.supportFragmentManager.findFragmentByTag("subPicker") == null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("HayuPlaybackFragment")!!.isResumed)
    }

    @Test
    fun endboardNextEpisodePlaysAfterTheFirstAndClosingReleasesItsLock() {
        val tv = SubscribedTv()
        val fragment = playFromShowPage(tv, "show-harbour", "Harbour Lights", "All Aboard")
        // Waiting for exactly one lock here means that a count of one after two endboard picks
        // shows the earlier locks were given back, not added.
        until("one lock for the first episode") { tv.locksHeld() == 1 }
        assertEquals("EPI0102", pickFromEndboard(fragment))
        // The next endboard's pick plays too
        assertEquals("EPI0103", pickFromEndboard(fragment))
        until("one lock for the playing episode") { tv.locksHeld() == 1 }
        // Closing through the on-screen button must bring the count down to zero.
        fragment.requireActivity().findViewById<android.view.View>(R.id.button_close)!!.performClick()
        until("closing the player to release its lock") { tv.locksHeld() == 0 }
    }

    @Test
    fun aSuggestionAfterAnEpisodeEndboardShowsItsDescription() {
        val tv = SubscribedTv()
        val fragment = playFromShowPage(tv, "show-kitchen", "Kitchen Confidential Live", "Opening Night")
        assertEquals("EPI0302", pickFromEndboard(fragment))
        val description = fragment.requireActivity().findViewById<android.widget.TextView>(R.id.show_info_text)!!
        // The description fills in asynchronously, so it is waited for before its visibility is
        // checked.
        until("the suggestion's description") { description.text.isNotEmpty() }
        assertEquals(android.view.View.VISIBLE, description.visibility)
    }
}
