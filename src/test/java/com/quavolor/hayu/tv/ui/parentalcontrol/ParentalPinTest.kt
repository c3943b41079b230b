/*
 * Each test makes its own SubscribedTv, plays the episode of the show-cold page and handles the
 * PIN screen the page starts for a result. That screen is built with Robolectric from the captured
 * intent, PIN digits are clicked on its numeric keyboard, and its result code and intent are
 * handed back to the starting activity through receiveResult. With a PIN stored through
 * MiddlewareDataSource.insertPin, the page asks for ParentalControlActivity; the set-up test
 * stores none and expects SetParentalControlActivity.
 */
package com.quavolor.hayu.tv.ui.parentalcontrol

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.quavolor.hayu.R
import com.quavolor.hayu.SubscribedTv
import com.quavolor.hayu.SubscribedTv.Companion.click
import com.quavolor.hayu.SubscribedTv.Companion.texts
import com.quavolor.hayu.SubscribedTv.Companion.until
import com.quavolor.hayu.WidevineMediaDrm
import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.SetPinRequest
import com.quavolor.hayu.player.common.model.EpisodePlayerDataModel
import com.quavolor.hayu.tv.ui.parentalcontrol.set.SetParentalControlActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.PlayerState
import unnamed.Result2

/** The parental PIN on a rated show's page: asked for before its episode plays, and set up when there is none. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television", shadows = [WidevineMediaDrm::class])
class ParentalPinTest {

    /** Plays the rated show's episode from its page; the PIN screen it starts is created as the OS does. */
    private fun <T : Activity> pinScreen(tv: SubscribedTv, screen: Class<T>): Pair<Activity, T> {
        val page = tv.showPage("show-cold", "Cold Case Files")
        until("the show page") { texts(page.window.decorView).contains("The Lighthouse Keeper") }
        // The view focused once the page shows is clicked. findFocus returning null here fails the
        // test with a NullPointerException.
        page.window.decorView.findFocus().performClick()
        // Peeking leaves the request queued, so the first test can still take it with
        // nextStartedActivityForResult when it passes the result back.
        until("the PIN screen") { shadowOf(page).peekNextStartedActivityForResult() != null }
        val intent = shadowOf(page).peekNextStartedActivityForResult().intent
        assertEquals(screen.name, intent.component!!.className)
        return page to Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Each character goes to click as a one-character label on the keyboard view: "0427" makes
     * four calls, "0", "4", "2" and "7".
     */
    private fun type(screen: Activity, pin: String) =
        pin.forEach { click(screen.findViewById<View>(R.id.numeric_keyboard)!!, it.toString()) }

    /** The PIN screen [from] started, created as the OS does, given [pin]; its result goes back to [from]. */
    private fun enterPin(from: Activity, pin: String) {
        until("the PIN screen") { shadowOf(from).peekNextStartedActivityForResult() != null }
        // Taking the request removes it, so a later call of enterPin for the same activity waits
        // for a new one.
        val asked = shadowOf(from).nextStartedActivityForResult
        assertEquals(ParentalControlActivity::class.java.name, asked.intent.component!!.className)
        val screen = Robolectric.buildActivity(ParentalControlActivity::class.java, asked.intent).setup().get()
        type(screen, pin)
        until("the PIN to be taken") { screen.isFinishing }
        shadowOf(from).receiveResult(asked.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun ratedEpisodeAsksForThePinRefusesAWrongOneAndPlaysWithTheRightOne() {
        val tv = SubscribedTv()
        // The PIN is stored before the page opens, so pinScreen can expect the entry screen rather
        // than set-up.
        runBlocking { tv.graph.get(MiddlewareDataSource::class.java).insertPin(SetPinRequest("0427")) }
        val (page, screen) = pinScreen(tv, ParentalControlActivity::class.java)
        type(screen, "1234")
        val error = screen.findViewById<TextView>(R.id.pin_error_text)!!
        // A wrong PIN leaves the screen open and sets the error text. The next line checks that
        // the screen did not finish.
        until("the wrong PIN to be refused") { error.text.startsWith("Incorrect PIN.") }
        assertFalse(screen.isFinishing)
        type(screen, "0427")
        until("the right PIN to be taken") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // This is the request that pinScreen only peeked at. It is consumed here to pass the OK
        // result back to the page.
        val asked = shadowOf(page).nextStartedActivityForResult
        shadowOf(page).receiveResult(asked.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val episode = tv.player(page).viewModel.playerDataLiveData
        until("the episode to play") { episode.value != null }
        assertEquals("EPI0501", (episode.value as EpisodePlayerDataModel).currentEpisodeExternalId)
    }

    @Test
    fun settingAPinWithTwoDifferentEntriesIsRefused() {
        val tv = SubscribedTv()
        val (_, screen) = pinScreen(tv, SetParentalControlActivity::class.java)
        screen.findViewById<View>(R.id.set_new_pin_button)!!.performClick()
        type(screen, "1234")
        type(screen, "5678")
        // performClick returns true only when a click listener is set on the activate button.
        assertTrue(screen.findViewById<View>(R.id.pin_activate_button)!!.performClick())
        assertEquals("The PINs do not match", screen.findViewById<TextView>(R.id.pin_error_text)!!.text.toString())
        val pinState = runBlocking { tv.graph.get(MiddlewareDataSource::class.java).getPinToPlayContent("ep-cold-1-1") }
        // The cast throws if the call did not succeed. After the refused entries, the pair must
        // read true to false.
        assertEquals(true to false, (pinState as Result2.Success).data)
    }

    @Test
    fun endboardEpisodeThatNeedsThePinAsksForItAndPlaysWithIt() {
        val tv = SubscribedTv()
        val mw = tv.graph.get(MiddlewareDataSource::class.java)
        // Both calls run before the page opens, in one blocking coroutine.
        runBlocking { mw.insertPin(SetPinRequest("0427")); mw.getPortability() }
        val page = tv.showPage("show-cold", "Cold Case Files")
        until("the show page") { texts(page.window.decorView).contains("The Lighthouse Keeper") }
        page.window.decorView.findFocus().performClick()
        enterPin(page, "0427")
        val fragment = tv.player(page)
        val data = fragment.viewModel.playerDataLiveData
        until("the first episode") { fragment.viewModel.endboardLiveData.value is PlayerState.MediaSourceLoaded }
        assertEquals("EPI0501", (data.value as EpisodePlayerDataModel).currentEpisodeExternalId)
        // Clicking the poster on the player's activity starts a second PIN request. enterPin then
        // answers it from that activity.
        fragment.requireActivity().findViewById<View>(R.id.poster_image)!!.performClick()
        enterPin(fragment.requireActivity(), "0427")
        until("the next episode") { (data.value as EpisodePlayerDataModel).currentEpisodeExternalId == "EPI0502" }
    }
}
