package unnamed

import android.app.Activity

/**
 * Firebase Analytics tracking used by the screens, sign-up and billing.
 */
interface FirebaseTracker {
    fun trackScreen(activity: Activity, screenName: String)

    fun setUserId(userId: String)

    fun logEvent(eventName: String)

    fun trackSignUp()

    fun trackBillingError(errorCode: String, errorMessage: String)
}
