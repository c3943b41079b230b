package com.quavolor.hayu

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.provider.FirebaseInitProvider
import com.quavolor.hayu.data.AuthenticationManager
import com.quavolor.hayu.data.appgrid.usecase.AppgridInitInteractor
import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.player.HayuPlaybackFragment
import com.quavolor.hayu.player.PlaybackActivity
import com.quavolor.hayu.tv.app.HayuTvApp
import com.quavolor.hayu.tv.show.ShowDetailsActivity
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stub.server.TestAccounts
import unnamed.AppComponent
import unnamed.Result2
import unnamed.ServiceHost

/**
 * A TV signed in as a new person who registered on the website, was made a subscriber by the test (on the
 * stand-in server's state) and entered the TV's pairing code; the app as the OS starts it on a leanback device.
 */
class SubscribedTv {
    val app: HayuTvApp = RuntimeEnvironment.getApplication() as HayuTvApp
    val graph: AppComponent = app.component as AppComponent
    val email = "u${UUID.randomUUID()}@example.com"

    init {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, app.packageName + ".firebaseinitprovider")
        val person = """"email":"$email","password":"Secret123""""
        assertEquals(201, web("register", """{$person,"firstName":"Ada","lastName":"Test"}"""))
        TestAccounts.call("subscribe", email)
        runBlocking {
            ok(graph.get(AppgridInitInteractor::class.java).initialize())
            val mw = graph.get(MiddlewareDataSource::class.java)
            val device = ok(mw.registerDeviceForPairCode("inst-" + UUID.randomUUID(), "Android TV"))
            assertEquals(200, web("pair", """{$person,"code":"${device.pin}"}"""))
            ok(mw.checkDevicePairCode(device.did))
            graph.get(AuthenticationManager::class.java).processUserAuthentication()
        }
        // The subscription reaches the app's user state with the portability answer, after the sign-in
        until("the subscription") { graph.get(AuthenticationManager::class.java).getUserState() == UserState.WITH_SUBSCRIPTION }
    }

    private fun <T> ok(result: Result2<T>): T = (result as Result2.Success<T>).data

    /** The person's part on the website: a form post to the stand-in's /web pages. */
    private fun web(page: String, json: String): Int {
        val request = Request.Builder().url(System.getProperty(ServiceHost.PROPERTY) + "/web/" + page)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.code }
    }

    /** The player's activity as the OS runs it, from the last [player]. */
    lateinit var playerActivity: ActivityController<PlaybackActivity>

    fun locksHeld(): Int = TestAccounts.call("locksHeld", email) as Int

    /** Plays from the show page: its focused call to action starts the player, which is then created as the OS does. */
    fun play(page: Activity): HayuPlaybackFragment {
        page.window.decorView.findFocus().performClick()
        return player(page)
    }

    /** The player the page started, created as the OS does. */
    fun player(page: Activity): HayuPlaybackFragment {
        until("the player to start") { shadowOf(page).peekNextStartedActivityForResult() != null }
        val intent = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(PlaybackActivity::class.java.name, intent.component!!.className)
        playerActivity = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup()
        val activity = playerActivity.get()
        return activity.supportFragmentManager.findFragmentByTag("HayuPlaybackFragment") as HayuPlaybackFragment
    }

    /** The show page, as Home's rails open it. */
    fun showPage(showId: String, title: String): Activity = Robolectric.buildActivity(ShowDetailsActivity::class.java,
        Intent(app, ShowDetailsActivity::class.java).putExtra("ContentId", showId).putExtra("ContentTitle", title)
            .putExtra("ContentType", DataContentType.SHOW)).setup().get()

    companion object {
        /** Runs the main looper (and lets the app's background work and the server answer) until [done]. */
        fun until(what: String, seconds: Long = 30, done: () -> Boolean) {
            val end = System.currentTimeMillis() + seconds * 1000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
            assertTrue("timed out waiting for $what", done())
        }

        /** Runs the main looper (and lets the app's background work and the server answer) for [millis]. */
        fun settle(millis: Long) {
            val end = System.currentTimeMillis() + millis
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            } while (System.currentTimeMillis() < end)
        }

        /** Clicks the shown view whose text is [text]. */
        fun click(root: View, text: String) {
            fun find(view: View): View? = when {
                !view.isShown -> null
                view is TextView && view.text.toString() == text -> view
                view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
                else -> null
            }
            assertTrue(find(root)!!.performClick())
        }

        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
