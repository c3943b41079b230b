/*
 * Signs a new account in on the TV through device pairing, opens the registration screen and picks
 * a plan. It expects billing to end in the default error dialog, with the user still without a
 * subscription. signIn must run first. It initialises the app configuration and registers the
 * device for a code. It then creates and pairs a person through the service host's web endpoints,
 * checks the pairing and processes authentication.
 */
package com.quavolor.hayu.tv.register

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import com.google.firebase.provider.FirebaseInitProvider
import com.quavolor.hayu.R
import com.quavolor.hayu.SubscribedTv.Companion.until
import com.quavolor.hayu.data.AuthenticationManager
import com.quavolor.hayu.data.appgrid.usecase.AppgridInitInteractor
import com.quavolor.hayu.data.middleware.MiddlewareDataSource
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.playbilling.SubscriptionBillingRepo
import com.quavolor.hayu.tv.app.HayuTvApp
import java.util.UUID
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.AppComponent
import unnamed.ErrorDialog
import unnamed.ObserveUserUseCase
import unnamed.Result2
import unnamed.ServiceHost

/** A signed-in user without a subscription picks a plan: the choice reaches Play Billing, which answers unpaid here. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class PlanChoiceBillingTest {

    private val app = RuntimeEnvironment.getApplication() as HayuTvApp
    private val graph = app.component as AppComponent

    /** The TV shows a pairing code, a new person registers on the website and enters it, and the TV signs in. */
    private fun signIn() = runBlocking {
        graph.get(AppgridInitInteractor::class.java).initialize()
        val mw = graph.get(MiddlewareDataSource::class.java)
        // A random device id keeps each run's device separate; the Success cast throws if
        // registration fails.
        val pin = (mw.registerDeviceForPairCode("tv-" + UUID.randomUUID(), "Android TV") as Result2.Success).data
        // A random email makes each run a new person, and the same fragment goes into both request
        // bodies.
        val person = """"email":"p${UUID.randomUUID()}@example.com","password":"Secret123""""
        // Registration comes before pairing, because pairing sends the same email and password
        // together with the device's code.
        for ((page, body) in listOf("register" to """{$person,"firstName":"Bo","lastName":"Plan"}""", "pair" to """{$person,"code":"${pin.pin}"}""")) {
            // Each response is closed without its status being read.
            OkHttpClient().newCall(Request.Builder().url(System.getProperty(ServiceHost.PROPERTY) + "/web/" + page)
                .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()
        }
        // The pairing is checked only after the web pair call, and authentication is processed
        // after that check.
        mw.checkDevicePairCode(pin.did)
        graph.get(AuthenticationManager::class.java).processUserAuthentication()
    }

    @Test
    fun choosingAPlanReachesBillingAndEndsUnpaid() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, app.packageName + ".firebaseinitprovider")
        signIn()
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, Intent(app, RegisterActivity::class.java)).setup().get()
        var plan: View? = null
        // plan is reassigned inside the wait, so the last lookup is kept; isShown needs the view
        // and all its parents visible.
        until("the plan list") { plan = activity.findViewById(R.id.plan_container); plan?.isShown == true }
        plan!!.performClick()
        // Billing answers asynchronously, so the test polls for the dialog's type before reading
        // it.
        until("billing's answer") { ShadowDialog.getLatestDialog() is ErrorDialog }
        val dialog = ShadowDialog.getLatestDialog() as ErrorDialog
        assertTrue(graph.get(SubscriptionBillingRepo::class.java).isBillingClientInitialized())
        assertEquals(app.getString(R.string.defaultErrorMessage), dialog.findViewById<TextView>(R.id.subtitle)!!.text.toString())
        // Checked only as not WITH_SUBSCRIPTION rather than as one particular state.
        assertTrue(graph.get(ObserveUserUseCase::class.java).currentState() != UserState.WITH_SUBSCRIPTION)
    }
}
