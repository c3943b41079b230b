/*
 * Sends three fixed in-app events to the shared AppsFlyer instance: registration and subscribe
 * with no parameters, and "play_75" with the caller's parameters.
 */
package unnamed

import android.content.Context
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib

/**
 * Logs AppsFlyer in-app events; a "debug" build type turns on the SDK's debug log.
 */
class PlatformTrackerImpl(private val context: Context, buildType: String) : PlatformTracker {

    /**
     * The setting is on the process-wide SDK instance, so the last tracker built decides it.
     */
    init {
        AppsFlyerLib.getInstance().setDebugLog(buildType == "debug")
    }

    override fun trackRegistration() {
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.COMPLETE_REGISTRATION, mapOf())
    }

    override fun trackSignUp() {
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.SUBSCRIBE, mapOf())
    }

    override fun trackProgress75(params: Map<String, Any>) {
        AppsFlyerLib.getInstance().logEvent(context, "play_75", params)
    }
}
