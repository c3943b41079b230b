/*
 * Registers the Adobe mobile SDK extensions at app startup, starts the core and loads the bundled
 * config file. While the app is in the foreground it collects the signed-in user and the user
 * state. Each emission is turned into a map that is stored on the shared AdobeDeviceInfo object:
 * contextData for the user, sessionData for the state. The ON_START and ON_STOP hooks start and
 * cancel one job that holds both collectors.
 */
package com.quavolor.hayu.tv.analytics.adobe

import android.app.Application
import androidx.lifecycle.OnLifecycleEvent
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobileServices
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.quavolor.hayu.analytics.adobe.AdobeDeviceInfo
import com.quavolor.hayu.domain.model.UserState
import com.quavolor.hayu.presentation.uimodelmapper.UserAuthStateToStringMapper
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.BackgroundScopes
import unnamed.GigyaUserObj
import com.quavolor.hayu.tv.analytics.AppInitializer
import unnamed.ObserveUserUseCase
import unnamed.Logs

class AdobeAnalyticsInitializer(
    private val observeUserUseCase: ObserveUserUseCase,
    private val userAuthStateToStringMapper: UserAuthStateToStringMapper,
    private val analyticsGeneralConfiguration: AdobeDeviceInfo
) : AppInitializer {

    /**
     * Holds the job that runs both collectors. It is null before the first start and after each
     * stop.
     */
    private var foregroundJob: Job? = null

    override suspend fun initialize(application: Application) {
        // MobileCore is given the application before any extension is registered.
        MobileCore.setApplication(application)
        Media.registerExtension()
        Analytics.registerExtension()
        MobileServices.registerExtension()
        UserProfile.registerExtension()
        Identity.registerExtension()
        Lifecycle.registerExtension()
        Signal.registerExtension()
        // The config file is loaded only from the callback given to MobileCore.start, after all
        // extensions above are registered.
        MobileCore.start {
            loadMobileConfig()
        }
    }

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START)
    override fun onMoveToForeground() {
        // Cancelling first means a repeated ON_START without an ON_STOP between them never leaves
        // two pairs of collectors running.
        foregroundJob?.cancel()
        foregroundJob = BackgroundScopes.launch {
            // The user flow and the user state flow are collected side by side
            launch { observeUserUseCase.observeUser().collect(AuthStateCollector(this@AdobeAnalyticsInitializer)) }
            launch { observeUserUseCase.observeUserState().collect(UserStateCollector(this@AdobeAnalyticsInitializer)) }
        }
    }

    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP)
    override fun onMoveToBackground() {
        // Both collectors are child coroutines of this job, so this one cancel stops them both.
        foregroundJob?.cancel()
        foregroundJob = null
    }

    private fun loadMobileConfig() {
        try {
            // An IOException while reading the asset file is only logged, so a failed config load
            // does not throw out of the start callback.
            MobileCore.configureWithFileInAssets("AdobeProd.json")
        } catch (e: IOException) {
            Logs.tag("ERROR").error(e)
        }
    }

    /**
     * For an empty uid the map holds only eVar18 "logged out". For a uid such as "abc" it holds
     * eVar18 "logged in", and eVar31 and s.prop13 both set to "abc". Each emission replaces
     * contextData with a new map.
     */
    class AuthStateCollector(private val initializer: AdobeAnalyticsInitializer) : FlowCollector<GigyaUserObj> {
        override suspend fun emit(value: GigyaUserObj) {
            val eventData = mutableMapOf("eVar18" to "logged out")
            if (value.uid.isNotEmpty()) {
                eventData["eVar18"] = "logged in"
                eventData["eVar31"] = value.uid
                eventData["s.prop13"] = value.uid
            }
            initializer.analyticsGeneralConfiguration.contextData = eventData
        }
    }

    /**
     * The mapped state string is written under both s.prop46 and eVar17. Each emission replaces
     * sessionData with a new map.
     */
    class UserStateCollector(private val initializer: AdobeAnalyticsInitializer) : FlowCollector<UserState> {
        override suspend fun emit(value: UserState) {
            val userState = initializer.userAuthStateToStringMapper.map(value)
            val sessionData = mutableMapOf("s.prop46" to userState, "eVar17" to userState)
            initializer.analyticsGeneralConfiguration.sessionData = sessionData
        }
    }
}
