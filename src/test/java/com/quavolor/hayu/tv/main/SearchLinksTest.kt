/*
 * Opens MainActivity from the launcher, from view links and from a voice directive, and checks
 * what Search and the A–Z screen show. Before each test, the setup marks the device as leanback,
 * sets up Firebase's provider and leaves touch mode. start points every intent at this package and
 * gives the window focus. The local until settles in short steps for up to 30 seconds of
 * wall-clock time, then returns the screen's texts after a final settle, so callers wait and read
 * in one call. results reads only the results list, so it is empty while Search is not shown.
 */
package com.quavolor.hayu.tv.main

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.provider.FirebaseInitProvider
import com.quavolor.hayu.R
import com.quavolor.hayu.SubscribedTv.Companion.settle
import com.quavolor.hayu.SubscribedTv.Companion.texts
import com.quavolor.hayu.tv.az.AZFragment
import com.quavolor.hayu.tv.receiver.AlexaDirectiveReceiver
import com.quavolor.hayu.tv.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Search (popular terms, a query without a match), the links that open Search and A–Z, and Alexa's search directive. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class SearchLinksTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun tv() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, app.packageName + ".firebaseinitprovider")
        // A TV window: out of touch mode, so focus moves as on the device
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
    }

    /**
     * setPackage changes the caller's intent itself, so the passed intent is altered as well.
     */
    private fun start(intent: Intent): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent.setPackage(app.packageName)).setup().windowFocusChanged(true).get()

    private fun launcher() = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER))

    /** Runs the main looper until [done] holds (30 s at most), then a little longer so that late work lands too. */
    private fun until(activity: MainActivity, done: (List<String>) -> Boolean): List<String> {
        val end = System.currentTimeMillis() + 30_000
        // The condition is checked before each settle, so a condition that already holds skips the
        // loop. A timeout raises nothing here, and the caller's assertion reports what was shown.
        while (System.currentTimeMillis() < end && !done(texts(activity.window.decorView))) settle(50)
        settle(1500)
        return texts(activity.window.decorView)
    }

    private fun openSearch(): MainActivity {
        val activity = launcher()
        // Home's rail title marks the main screen as ready for the search button. SPACE, a key
        // label, is awaited as the sign that the search keyboard is drawn.
        until(activity) { it.contains("New episodes") }
        activity.findViewById<View>(R.id.search_button)!!.performClick()
        until(activity) { it.contains("SPACE") }
        return activity
    }

    /**
     * A missing results list gives an empty list, so Search not yet shown reads as no results.
     */
    private fun results(activity: MainActivity): List<String> = activity.findViewById<View>(R.id.results_list)?.let { texts(it) }.orEmpty()

    @Test
    fun popularTermSearchesItsTerm() {
        val activity = openSearch()
        val popular = activity.findViewById<RecyclerView>(R.id.popular_list)!!
        until(activity) { popular.childCount > 0 }
        // Only the first popular row is used; it must hold exactly one non-blank text, which is
        // the term clicked.
        val term = texts(popular.getChildAt(0))
        assertTrue("popular rows $term", term.size == 1 && term[0].isNotBlank())
        popular.getChildAt(0).performClick()
        val shown = until(activity) { results(activity).contains(term[0]) }
        // The searched term must appear both in single quotes on screen and among the results.
        assertTrue("searched '${term[0]}' shows $shown", shown.contains("'${term[0]}'") && results(activity).contains(term[0]))
    }

    @Test
    fun queryWithoutMatchShowsNoResultsText() {
        val activity = openSearch()
        val keyboard = activity.findViewById<View>(R.id.search_keyboard)!!
        // Walks the keyboard's view tree recursively and keeps only Buttons, so keys are found by
        // their one-character labels.
        fun keys(view: View): List<Button> = if (view is ViewGroup) (0 until view.childCount).flatMap { keys(view.getChildAt(it)) } else listOfNotNull(view as? Button)
        // Each character clicks the first key whose text equals it; first throws if the keyboard
        // has no such key.
        val type = { text: String -> text.forEach { c -> keys(keyboard).first { it.text == c.toString() }.performClick() } }
        type("HARB")
        assertTrue(until(activity) { results(activity).contains("Harbour Lights") }.contains("'HARB'"))
        // Nothing clears HARB before these keys are clicked.
        type("ZQ")
        until(activity) { results(activity).isEmpty() }
        assertTrue("results ${results(activity)}", results(activity).isEmpty())
        // An empty result list must come with the no-results text made visible.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_results_text)!!.visibility)
    }

    @Test
    fun searchLinkKeepsItsQuery() {
        // The link's last path segment becomes the query, shown quoted and in the same case as in
        // the link.
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("streamco://streamco.example/search/harbour")))
        val shown = until(activity) { results(activity).contains("Harbour Lights") }
        assertTrue("Search shows $shown", activity.supportFragmentManager.findFragmentById(R.id.frame) is SearchFragment && shown.contains("'harbour'"))
    }

    @Test
    fun azLinkOpensAz() {
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("streamco://showsaz")))
        until(activity) { activity.supportFragmentManager.findFragmentById(R.id.frame) is AZFragment }
        // Settling after the A–Z fragment appears checks that it stays in the frame, not just that
        // it showed once.
        settle(3000)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame) is AZFragment)
    }

    @Test
    fun alexaSearchDirectiveOpensSearchWithItsText() {
        // The receiver is called directly with a directive name and a payload whose searchText is
        // itself an escaped JSON string holding the transcribed text.
        AlexaDirectiveReceiver().onReceive(app, Intent("com.amazon.alexa.vsk_app_agent_api.ACTION_ALEXA_DIRECTIVE")
            .putExtra("EXTRA_DIRECTIVE_NAME", "SearchAndDisplayResults")
            .putExtra("EXTRA_DIRECTIVE_PAYLOAD", """{"searchText":"{\"transcribed\":\"harbour\"}"}"""))
        val started = shadowOf(app).nextStartedActivity!!
        // Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK, so the
        // started intent must carry it.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val activity = start(started)
        val shown = until(activity) { results(activity).contains("Harbour Lights") }
        assertTrue("Search shows $shown", shown.contains("'harbour'") && results(activity).contains("Harbour Lights"))
    }
}
