package unnamed

/**
 * Tracking contract for Swrve events and user attributes. PairingFragment calls trackSignUp when a
 * CTA link mentions signup or register.
 */
interface SwrveTracker {
    fun sendAttributes(tagsMap: Map<String, String>)
    fun setUserId(userId: String)
    fun setEmail(email: String)
    fun trackPage(page: String)
    fun trackEvent(eventName: Map<String, String>)
    fun clearSession()
    fun setStatus(status: String)
    fun flush()
    fun start()
    fun stop()
    fun setRegion(region: String)
    fun setLanguage(language: String)
    fun reset()
    fun trackPurchase(eventName: Map<String, String>)
    fun trackLink(url: Map<String, String>)
    fun setScreen(screenName: String)
    fun trackSignup(eventName: Map<String, String>)
    fun setUserType(userType: String)
    /**
     * Takes no arguments, unlike trackSignup, which takes an event map.
     */
    fun trackSignUp()
    fun setPlan(plan: String)
    fun setSource(source: String)
    fun trackView(pageInfo: Map<String, String>)
    fun trackScreen(tagsMap: Map<String, String>)
    fun setProfile(profileId: String)
    fun trackAppLaunch()
    fun setLocation(location: String)
}
