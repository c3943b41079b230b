/*
 * Toggles a show on and off the subscriber's favourites through the My Shows button on its page,
 * checking both the server's record and the My Shows screen. isFavourite asks the middleware data
 * source directly for one show's flag, so the tests wait on the server rather than on how the
 * button looks. myShows starts a fresh MainActivity each time and reads the My Shows fragment once
 * it shows either the show or the empty message. The second test takes the page through pause,
 * stop, restart, start and resume before toggling, so the button must still work after the page
 * reloads.
 */
package com.quavolor.hayu.tv.myshows

import android.content.Intent
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.quavolor.hayu.R
import com.quavolor.hayu.SubscribedTv
import com.quavolor.hayu.SubscribedTv.Companion.click
import com.quavolor.hayu.SubscribedTv.Companion.settle
import com.quavolor.hayu.SubscribedTv.Companion.texts
import com.quavolor.hayu.SubscribedTv.Companion.until
import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.FavouriteShowListRequest
import com.quavolor.hayu.tv.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.Result2

/** A subscriber keeps a show on My Shows from the show's page, and takes it off again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class MyShowsTest {

    /** What My Shows shows once focus, moved onto it in the main screen's top menu, has opened it and it has loaded. */
    private fun myShows(tv: SubscribedTv): List<String> {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(tv.app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        until("Home") { main.findViewById<View>(R.id.splash)!!.visibility == View.GONE }
        // Only focus is moved, with no click; the frame's fragment is read once it is a
        // MyShowsFragment.
        main.findViewById<View>(R.id.myshows_button)!!.requestFocus()
        var shown = emptyList<String>()
        // shown is reassigned on each poll, so after the wait it holds the last texts read,
        // whichever of the two markers ended the wait.
        until("My Shows") {
            shown = (main.supportFragmentManager.findFragmentById(R.id.frame) as? MyShowsFragment)?.view?.let { texts(it) } ?: emptyList()
            shown.contains("Deep Blue Planet") || shown.contains("No favourites yet")
        }
        return shown
    }

    /** Whether the show is a favourite, as the page's button call has left it on the server. */
    private fun isFavourite(tv: SubscribedTv): Boolean = runBlocking {
        // The as cast throws if the call returns anything other than Success, and single() throws
        // unless exactly one item comes back.
        val check = tv.graph.get(MiddlewareDataSource::class.java).getFavouriteShowList(FavouriteShowListRequest(listOf("SHW0003")))
        (check as Result2.Success).data.items!!.single().isFavourite
    }

    @Test
    fun subscriberAddsAShowFromItsPageFindsItOnMyShowsThenRemovesIt() {
        val tv = SubscribedTv()
        val page = tv.showPage("show-ocean", "Deep Blue Planet")
        // Both the episode title and the button label are awaited, so the page has loaded its
        // content before the click.
        until("the show page") { texts(page.window.decorView).containsAll(listOf("The Shallows", "My Shows")) }
        click(page.window.decorView, "My Shows")
        until("the show to be added") { isFavourite(tv) }
        assertTrue(myShows(tv).contains("Deep Blue Planet"))
        // Clicking the same page again toggles the favourite back off.
        click(page.window.decorView, "My Shows")
        until("the show to be removed") { !isFavourite(tv) }
        val after = myShows(tv)
        assertTrue(after.contains("No favourites yet"))
        assertFalse(after.contains("Deep Blue Planet"))
    }

    @Test
    fun subscriberAddsAndRemovesAShowAfterThePageHasReloaded() {
        val tv = SubscribedTv()
        val page = tv.showPage("show-ocean", "Deep Blue Planet")
        until("the show page") { texts(page.window.decorView).containsAll(listOf("The Shallows", "My Shows")) }
        // The page is left for another screen and comes back, which loads it again
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // The calls follow the order the platform uses when another screen covers the page and
        // then leaves.
        instrumentation.callActivityOnPause(page)
        instrumentation.callActivityOnStop(page)
        instrumentation.callActivityOnRestart(page)
        instrumentation.callActivityOnStart(page)
        instrumentation.callActivityOnResume(page)
        // There is no text change to wait on after the reload, so a fixed settle lets it finish
        // before the click.
        settle(2000)
        click(page.window.decorView, "My Shows")
        until("the show to be added") { isFavourite(tv) }
        click(page.window.decorView, "My Shows")
        until("the show to be removed") { !isFavourite(tv) }
    }
}
