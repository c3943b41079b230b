package unnamed

/**
 * Tracking contract for Swrve events, each named for the event that it sends. PairingFragment calls
 * trackLoginRegisterClick when a CTA link mentions signup or register.
 */
interface SwrveTracker {
    fun trackPlay(params: Map<String, String>)
    fun trackRecommendedSearchClick(contentName: String)
    fun trackSearch(query: String)
    fun trackAzShowClick(showName: String)
    fun trackPlay25(params: Map<String, String>)
    fun trackHomeMenuClick()
    fun trackAddToMyShows(contentName: String)
    fun trackMyAccountMenuClick()
    fun trackSubscribeComplete()
    fun trackMyShowsMenuClick()
    fun trackSearchShowClick(showName: String)
    fun trackOpen(entryType: String)
    fun trackSubscribeStarted()
    fun trackPlay95(params: Map<String, String>)
    fun trackPlay5(params: Map<String, String>)
    fun trackRegistrationComplete(method: String)
    fun trackPlay100(params: Map<String, String>)
    fun trackSearchResultClick(contentName: String)
    /**
     * Takes no arguments, unlike trackPlay100, which takes an event map.
     */
    fun trackLoginRegisterClick()
    fun trackNamedEvent(pageName: String)
    fun trackMyShowsRailItemClick(contentName: String)
    fun trackPlay75(params: Map<String, String>)
    fun trackPlay50(params: Map<String, String>)
    fun trackRemoveFromMyShows(contentName: String)
    fun trackSearchMenuClick()
    fun trackRegistrationStarted(method: String)
}
