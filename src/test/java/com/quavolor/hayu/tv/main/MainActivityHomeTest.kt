/*
 * Starts MainActivity as the leanback launcher would and checks Home. In the first test the splash
 * hides and rails with shows appear. For a subscriber, the list of rail headers stays the same
 * after the refresh triggered by pausing and resuming. Waits poll the text collected from the
 * decor view, except the fixed settle before the rails are compared.
 */
package com.quavolor.hayu.tv.main

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.leanback.widget.Row
import com.google.firebase.provider.FirebaseInitProvider
import com.quavolor.hayu.SubscribedTv
import com.quavolor.hayu.SubscribedTv.Companion.settle
import com.quavolor.hayu.SubscribedTv.Companion.texts
import com.quavolor.hayu.SubscribedTv.Companion.until
import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.data.mw.apimodel.SaveBookmarkRequest
import com.quavolor.hayu.tv.home.HomeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The launcher starts the app: the splash gives way to Home, whose rails hold the stand-in server's shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class MainActivityHomeTest {

    @Test
    fun launcherStartShowsHomeRailsFromTheServer() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, app.packageName + ".firebaseinitprovider")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.packageName)
        // Resolving the launcher intent through the package manager first makes the test fail
        // early if the manifest does not map it to MainActivity.
        assertTrue(app.packageManager.resolveActivity(launch, 0)!!.activityInfo.name == MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        until("Home with its rails") { activity.findViewById<View>(com.quavolor.hayu.R.id.splash)!!.visibility == View.GONE &&
            texts(activity.window.decorView).containsAll(listOf("New episodes", "Island Hopping")) }
        val shown = texts(activity.window.decorView)
        assertTrue("Home shows $shown", shown.containsAll(listOf("HOME", "New episodes", "Harbour Lights", "Island Hopping")))
    }

    @Test
    fun aSubscribersHomeKeepsEachRailOnceWhenItComesBackToAChangedRail() {
        val tv = SubscribedTv()
        val server = tv.graph.get(MiddlewareDataSource::class.java)
        // The bookmark gives Home a Continue watching rail, whose entry is awaited below by an
        // episode title.
        runBlocking { server.saveBookmark(SaveBookmarkRequest("EPI0102", 600)) }
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(tv.app.packageName)
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        until("Continue watching") { texts(home.get().window.decorView).contains("Rough Water") }
        val rows = (home.get().supportFragmentManager.findFragmentById(com.quavolor.hayu.R.id.frame) as HomeFragment).adapter
        // Headers are read by row index from HomeFragment's adapter; a row without a header gives
        // null.
        fun rails() = (0 until rows.size()).map { (rows.get(it) as Row).headerItem?.name }
        val before = rails()
        // Another episode is started elsewhere; back on Home, the rails refresh
        runBlocking { server.saveBookmark(SaveBookmarkRequest("EPI0103", 300)) }
        // Pausing and resuming the same activity triggers the refresh. There is no new text to
        // wait for, so a fixed settle lets the reload finish.
        home.pause().resume()
        settle(3000)
        // Comparing the whole header list catches a rail added twice as well as a rail lost.
        assertEquals(before, rails())
    }
}
