/*
 * Each tracking call builds a Bundle of its own parameters and passes it to send, the single place
 * that logs to Firebase Analytics. The exception is setUserId, which sets the analytics user id
 * directly.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.quavolor.hayu.domain.DeviceType

/**
 * Sends to Firebase Analytics; every event carries the device type.
 */
class FirebaseTrackerImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val deviceType: DeviceType
) : FirebaseTracker {

    /**
     * device_type is written last, so it overwrites any caller key of the same name. With no
     * bundle given, the event carries only that key.
     */
    private fun send(eventName: String, params: Bundle = Bundle()) {
        params.putString("device_type", deviceType.deviceType)
        firebaseAnalytics.logEvent(eventName, params)
    }

    override fun trackScreen(activity: Activity, screenName: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        // The screen class is the activity's simple class name; for example, a MainActivity
        // instance logs "MainActivity".
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.javaClass.simpleName)
        send(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    override fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    override fun logEvent(eventName: String) {
        send(eventName)
    }

    override fun trackSignUp() {
        send(FirebaseAnalytics.Event.SIGN_UP)
    }

    override fun trackBillingError(errorCode: String, errorMessage: String) {
        val params = Bundle()
        params.putString("error_code", errorCode)
        params.putString("error_message", errorMessage)
        // Sent as a custom event name, not one of FirebaseAnalytics.Event's constants.
        send("billing_error", params)
    }
}
