/*
 * Exercises the data source taken from the app's real object graph against the stub server.
 * Requests go to the host that ServiceHost.PROPERTY names. Tests that need a signed-in user first
 * call pairedTv. It registers a device, has a fresh person register and pair on the website
 * through web, and then signs the TV in. ok turns each Result2 into its data or fails the test.
 * The Appgrid test uses a latch and a volatile field to carry the listener's answer back to the
 * test thread.
 */
package com.quavolor.hayu.data.middleware

import android.os.Looper.getMainLooper
import com.quavolor.hayu.data.AuthenticationManager
import com.quavolor.hayu.data.appgrid.AppgridManager
import com.quavolor.hayu.data.appgrid.usecase.AppgridInitInteractor
import com.quavolor.hayu.data.mw.apimodel.AddShowsRequest
import com.quavolor.hayu.data.mw.apimodel.FavouriteShowListRequest
import com.quavolor.hayu.data.mw.apimodel.PinCheckRequest
import com.quavolor.hayu.data.mw.apimodel.SaveBookmarkRequest
import com.quavolor.hayu.data.mw.apimodel.SetPinRequest
import com.quavolor.hayu.domain.model.DataContentType
import com.quavolor.hayu.domain.model.dataentity.EpisodeEntity
import com.quavolor.hayu.domain.model.dataentity.ItemType
import com.quavolor.hayu.tv.app.HayuTvApp
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponent
import unnamed.Outcome
import unnamed.Result2
import unnamed.ServiceHost
import unnamed.UserObjProvider

/** The data layer, taken from the app's object graph, against the stand-in server of stubs/server. */
@RunWith(RobolectricTestRunner::class)
class MiddlewareDataSourceTest {

    /**
     * The cast fails at construction unless the application's component is an AppComponent.
     */
    private val graph: AppComponent = (RuntimeEnvironment.getApplication() as HayuTvApp).component as AppComponent
    private val mw: MiddlewareDataSource = graph.get(MiddlewareDataSource::class.java)

    private fun <T> ok(result: Result2<T>): T {
        // Asserting first gives a failure message that shows the actual result, rather than a bare
        // ClassCastException.
        assertTrue("expected success, got $result", result is Result2.Success<*>)
        // The cast to T is unchecked, so a wrong data type only fails where the caller uses the
        // value.
        @Suppress("UNCHECKED_CAST")
        return (result as Result2.Success<*>).data as T
    }

    /** The person's part on the website: a form post to the stand-in's /web pages. */
    private fun web(page: String, json: String): Int {
        val body = json.toRequestBody("application/json".toMediaType())
        // The base URL is read from the system property each time, so it follows whatever host the
        // run has set.
        val request = Request.Builder().url(System.getProperty(ServiceHost.PROPERTY) + "/web/" + page).post(body).build()
        // Only the HTTP status is returned; use closes the response.
        return OkHttpClient().newCall(request).execute().use { it.code }
    }

    /** A new person registers on the website and enters the code the TV shows. */
    private fun personPairs(code: String) {
        // A random address makes each call register a new person, so repeated calls against the
        // one server never clash. The raw string holds two JSON members that both posts splice
        // into their objects.
        val person = """"email":"u${UUID.randomUUID()}@example.com","password":"Secret123""""
        assertEquals(201, web("register", """{$person,"firstName":"Ada","lastName":"Test"}"""))
        assertEquals(200, web("pair", """{$person,"code":"$code"}"""))
    }

    /** Boots the app, shows a pairing code for a new installation, has a person pair it and signs the TV in. */
    private fun pairedTv() = runBlocking {
        ok(graph.get(AppgridInitInteractor::class.java).initialize())
        val device = ok(mw.registerDeviceForPairCode("inst-" + UUID.randomUUID(), "Android TV"))
        personPairs(device.pin)
        assertTrue(ok(mw.checkDevicePairCode(device.did)).key!!.isNotEmpty())
        graph.get(AuthenticationManager::class.java).processUserAuthentication()
        // Every later call in a paired test relies on this stored JWT.
        assertFalse(graph.get(UserObjProvider::class.java).getJwtToken().isNullOrEmpty())
    }

    @Test
    fun readsTheHomePage() = runBlocking {
        // No sign-in is done here; the home page is read without a token.
        val home = ok(mw.getHome())
        assertTrue(home.hero!!.items!!.any { it.title == "Harbour Lights" })
        assertTrue(home.modules!!.any { it.title == "New episodes" && it.items!!.isNotEmpty() })
    }

    @Test
    fun showPageHoldsTheSeasonEpisodes() = runBlocking {
        // The stub's show must hold exactly these three episodes in this order. Casting to
        // EpisodeEntity throws if any item has another type.
        val episodes = ok(mw.getShowDetail("show-harbour", DataContentType.SHOW)).episodes!!
        assertEquals(ItemType.EPISODE, episodes.itemType)
        assertEquals(listOf("EPI0101", "EPI0102", "EPI0103"), episodes.itemList.map { (it as EpisodeEntity).externalId })
    }

    @Test
    fun favouriteShowIsFoundByCheckAndOnMyShows() = runBlocking {
        pairedTv()
        // Each paired test has a new person, so My Shows starts empty before this add.
        assertEquals(true, ok(mw.addShows(AddShowsRequest(listOf("SHW0001")))))
        val check = ok(mw.getFavouriteShowList(FavouriteShowListRequest(listOf("SHW0001", "SHW0002"))))
        // The check's flags follow the request order: SHW0001 was added, SHW0002 was not.
        assertEquals(listOf(true, false), check.items!!.map { it.isFavourite })
        val favourites = ok(mw.getMyShowsPage()).modules!!.first()
        assertEquals(listOf("SHW0001"), favourites.items!!.map { it.externalId })
    }

    @Test
    fun bookmarkIsSavedAndReadBack() = runBlocking {
        pairedTv()
        // Saves position 600 for EPI0102; the read below must return the same 600 as positionAbs.
        ok(mw.saveBookmark(SaveBookmarkRequest("EPI0102", 600)))
        assertEquals(600, ok(mw.getBookmark("EPI0102")).positionAbs)
    }

    @Test
    fun parentalPinIsSetThenCheckedWrongAndRight() = runBlocking {
        pairedTv()
        assertEquals(true, ok(mw.insertPin(SetPinRequest("0427"))))
        // A wrong PIN is still a successful call; its answer carries valid false and no expiry.
        val wrong = ok(mw.checkPin(PinCheckRequest("1234")))
        assertFalse(wrong.valid)
        assertNull(wrong.expires)
        assertTrue(ok(mw.checkPin(PinCheckRequest("0427"))).valid)
    }

    /** Device calls answer errors in bodies of their own; the pairing code and unpair rules read them. */
    @Test
    fun deviceErrorBodiesAreReadByTheirRules() = runBlocking {
        pairedTv()
        // While no one has entered the code, device/pairing answers 404 with the device: a waiting device, no key.
        val other = ok(mw.registerDeviceForPairCode("inst-" + UUID.randomUUID(), "Android TV"))
        val waiting = ok(mw.checkDevicePairCode(other.did))
        // The waiting answer echoes the same pin that registration issued for this device.
        assertEquals(other.pin, waiting.pin)
        assertNull(waiting.key)
        // Unpairing a device the server does not know counts as done.
        assertEquals("5004_0030_0001", ok(mw.unpairDevice("did-unknown")).errorCode)
        // Another account's device is refused, with the text the boot config's error dictionary gives its code.
        personPairs(other.pin)
        // The cast throws ClassCastException if the call succeeds.
        val refused = (mw.unpairDevice(other.did) as Result2.Error).error
        assertEquals("5004_0030_0003", refused.errorStatusCode)
        assertEquals("This device belongs to another account.", refused.message)
    }

    @Test
    fun appgridStatusIsReadAndInitCompletes() {
        val manager = graph.get(AppgridManager::class.java)
        // The listener may run on another thread, so the test blocks on the latch for up to 30
        // seconds.
        val done = CountDownLatch(1)
        manager.initialize(object : AppgridManager.OnInitCompletedListener {
            override fun onInitCompleted(succeeded: Boolean) {
                // The flag is stored before countDown, so it is in place when await returns.
                succeeded.also { result -> this@MiddlewareDataSourceTest.initResult = result }
                done.countDown()
            }
        })
        assertTrue(done.await(30, TimeUnit.SECONDS))
        manager.stop()
        // Running the queued main-looper work lets any pending LiveData update land before the
        // status is read.
        shadowOf(getMainLooper()).idle()
        assertEquals(true, initResult)
        assertEquals(Outcome.Loading, manager.getStatusLiveData().value)
    }

    /**
     * Written by the listener and read by the test thread after the latch opens.
     */
    @Volatile
    private var initResult: Boolean? = null
}
