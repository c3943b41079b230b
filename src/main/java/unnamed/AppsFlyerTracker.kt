package unnamed

/**
 * AppsFlyer in-app events: registration, subscription sign-up and 75 % of a video played.
 */
interface AppsFlyerTracker {
    fun trackRegistration()

    fun trackSignUp()

    fun trackProgress75(params: Map<String, Any>)
}
