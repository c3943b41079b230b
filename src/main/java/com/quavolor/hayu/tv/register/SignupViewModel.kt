/*
 * Runs email sign-up: registerWithEmail fires start events, adds one count to the shared loading
 * counter, then on an IO coroutine fetches the Firebase installation id to use as the device id,
 * builds the register-and-pair request and calls the use case. On success it fills the analytics
 * map, fires completion events on each tracker and processes user authentication, then posts
 * Success or Failure to signupResult for the screen to observe. The loader added before launch is
 * removed in invokeOnCompletion, so it is released whether the coroutine finishes, throws or is
 * cancelled with viewModelScope.
 */
package com.quavolor.hayu.tv.register

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.installations.FirebaseInstallations
import com.quavolor.hayu.R
import com.quavolor.hayu.data.AuthenticationManager
import com.quavolor.hayu.data.mw.apimodel.RegisterAndPairRequestModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import unnamed.AdobeV2AnalyticsTracker
import unnamed.AnalyticsTracker
import unnamed.AppsFlyerTracker
import unnamed.CoroutinesDispatcherProvider
import unnamed.FirebaseTracker
import unnamed.LoaderCounter
import unnamed.RegisterAndPairUseCase
import unnamed.Result2
import unnamed.SignupResult
import unnamed.SwrveTracker

class SignupViewModel(
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val registerWithEmailUseCase: RegisterAndPairUseCase,
    private val authenticationManager: AuthenticationManager,
    private val rxLoadingCounter: LoaderCounter,
    private val adobeAnalyticsTracker: AdobeV2AnalyticsTracker,
    private val appsFlyerTracker: AppsFlyerTracker,
    private val firebaseTracker: FirebaseTracker,
    private val swrveTracker: SwrveTracker,
    private val facebookTracker: AnalyticsTracker
) : ViewModel() {

    // A map object to contain all parameters to be passed to omniture
    val analyticsParams = adobeAnalyticsTracker.getRegisterParams().toMutableMap()

    /**
     * Backing holder for sign-up outcomes; only this class writes to it, while the screen reads
     * the read-only signupResult view.
     */
    private val mutableSignupResult = MutableLiveData<SignupResult>()
    val signupResult: LiveData<SignupResult>
        get() = mutableSignupResult

    /**
     * postValue is needed because results are produced on the IO dispatcher; it hands the value to
     * the main thread, and if several posts arrive before delivery only the last is seen.
     */
    private fun setResult(result: SignupResult) {
        mutableSignupResult.postValue(result)
    }

    // signup with user first name/last name, email & password
    fun registerWithEmail(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        optOut: Boolean,
        partnerOptOut: Boolean,
        context: Context
    ) {

        swrveTracker.trackRegistrationStarted("Email")
        facebookTracker.trackError("Email")

        // Paired with removeLoader in invokeOnCompletion below, so each call adds and later
        // removes exactly one count.
        rxLoadingCounter.addLoader()
        viewModelScope.launch(coroutinesDispatcherProvider.io()) {

            // await suspends until the installation id task finishes; if the task fails, await
            // throws, no result is posted and only the loader removal runs.
            val fireBaseId = FirebaseInstallations.getInstance().id.await()
            val registrationRequestModel = RegisterAndPairRequestModel(
                email = email,
                password = password,
                firstName = firstName,
                lastName = lastName,
                deviceId = fireBaseId,
                email_notification_optout = optOut,
                email_notification_optout_partners = partnerOptOut
            )
            // The platform text comes from string resources through the passed context.
            val result = registerWithEmailUseCase.registerAndPair(
                registrationRequestModel = registrationRequestModel,
                platformText = context.getString(R.string.appPlatformText)
            )

            // Analytics fields are written only on success, into a map the view model keeps, so
            // values from one sign-up stay in it for later calls; for example, optOut = true is
            // stored as the Boolean true under s.prop49.
            if (result is Result2.Success) {
                analyticsParams["s.prop58"] = "email"
                analyticsParams["eVar40"] = "email"
                analyticsParams["s.prop49"] = optOut
                analyticsParams["eVar78"] = partnerOptOut

                swrveTracker.trackRegistrationComplete("Email")
                firebaseTracker.logEvent("Email")
                appsFlyerTracker.trackRegistration()
                facebookTracker.trackScreen("Email")
                adobeAnalyticsTracker.trackEvent1(analyticsParams)

                // Authentication processing is called before the Success state is posted below.
                authenticationManager.processUserAuthentication()
            }
            // Both Result2 cases are covered; the use case's error is passed unchanged into
            // Failure.
            val r = when (result) {
                is Result2.Success -> SignupResult.Success
                is Result2.Error -> SignupResult.Failure(result.error)
            }
            setResult(r)
        }.invokeOnCompletion { rxLoadingCounter.removeLoader() }
    }
}
