/*
 * Forwards app analytics events to the Swrve SDK, with each override mapping one user action to a
 * fixed event name and a small parameter map. Every call goes through trackEvent, which adds the
 * platform label computed at construction, logs the final payload as pretty-printed JSON and then
 * sends it. Two overrides emit a pair of events for a single action, each with its own name and
 * parameter key. The only state is the platform value set at construction.
 */
package com.quavolor.hayu.analytics.swrve

import android.content.Context
import android.os.Build
import com.google.gson.GsonBuilder
import com.swrve.sdk.SwrveSDK
import com.quavolor.hayu.domain.DeviceType
import unnamed.SwrveTracker
import unnamed.Logs

class SwrveV2TrackerImpl(context: Context, deviceType: DeviceType) : SwrveTracker {

    enum class ReviewPrimingCTA {
        YES, NO, LATER, CLOSE
    }

    /**
     * Uses the same decision order as the Adobe platform label, but a Fire TV yields firetv here
     * rather than amazonfiretv. The two analytics back ends therefore report different strings for
     * the same device.
     */
    private val platform = when {
        context.packageManager.hasSystemFeature("amazon.hardware.fire_tv") -> "firetv"
        deviceType == DeviceType.TV -> "androidtv"
        Build.MANUFACTURER.equals("amazon", ignoreCase = true) -> "kindlefire"
        else -> "android"
    }

    /**
     * Copies params into a new mutable map, so the caller's map is left unchanged. The platform
     * entry is put last and overwrites any platform key the caller supplied. The copy is made
     * twice, once for the log and once for the SDK, and both carry the same keys.
     */
    private fun trackEvent(eventName: String, params: Map<String, String>) {
        Logs.tag("SwrveAnalytics").log(
            "Event: $eventName\n${
                GsonBuilder().setPrettyPrinting().create()
                    .toJson(params.toMutableMap().apply { put("platform", platform) })
            }"
        )
        SwrveSDK.event(eventName, params.toMutableMap().apply { put("platform", platform) })
    }

    /**
     * Play milestone events forward the caller's params as given, apart from the added platform
     * entry.
     */
    override fun trackPlay(params: Map<String, String>) {
        trackEvent("play", params)
    }

    override fun trackRecommendedSearchClick(contentName: String) {
        trackEvent(
            "search.recommended.clicked", mapOf("content_name" to contentName)
        )
    }

    override fun trackSearch(query: String) {
        trackEvent(
            "search", mapOf("search_term" to query)
        )
    }

    /**
     * Sends two events for one click, in this order, both with the show name under title.
     */
    override fun trackAzShowClick(showName: String) {
        trackEvent(
            "a-z_show_item_click", mapOf("title" to showName)
        )
        trackEvent(
            "a-z_show_click", mapOf("title" to showName)
        )
    }

    /**
     * Sends play_25. The other play steps are spread across overrides: play from trackPlay,
     * play_5 from trackPlay5, play_50 from trackPlay50, play_75 from trackPlay75, play_95 from
     * trackPlay95, play_100 from trackPlay100.
     */
    override fun trackPlay25(params: Map<String, String>) {
        trackEvent("play_25", params)
    }

    override fun trackHomeMenuClick() {
        // Menu and subscription events pass an empty map, so the SDK receives only the platform
        // entry.
        trackEvent("menu.home.clicked", mapOf())
    }

    override fun trackAddToMyShows(contentName: String) {
        trackEvent(
            "showpage.addmyshows.clicked", mapOf("content_name" to contentName)
        )
    }

    override fun trackMyAccountMenuClick() {
        trackEvent("menu.myaccount.clicked", mapOf())
    }

    override fun trackSubscribeComplete() {
        trackEvent("subscribe.complete", mapOf())
    }

    override fun trackMyShowsMenuClick() {
        trackEvent("menu.myshows.clicked", mapOf())
    }

    override fun trackSearchShowClick(showName: String) {
        trackEvent(
            "search.show.clicked", mapOf("content_name" to showName)
        )
    }

    /**
     * The event name is built from the argument: an entryType of "push" sends "push_open" with
     * only the platform parameter.
     */
    override fun trackOpen(entryType: String) {
        trackEvent("${entryType}_open", mapOf())
    }

    override fun trackSubscribeStarted() {
        trackEvent("subscribe.started", mapOf())
    }

    override fun trackPlay95(params: Map<String, String>) {
        trackEvent("play_95", params)
    }

    override fun trackPlay5(params: Map<String, String>) {
        trackEvent("play_5", params)
    }

    /**
     * The registration method travels under event_param_registration_method, the same key used by
     * trackRegistrationStarted.
     */
    override fun trackRegistrationComplete(method: String) {
        trackEvent(
            "registration.complete", mapOf("event_param_registration_method" to method)
        )
    }

    override fun trackPlay100(params: Map<String, String>) {
        trackEvent("play_100", params)
    }

    /**
     * Emits two events for one click: the first puts the name under title, the second under
     * content_name.
     */
    override fun trackSearchResultClick(contentName: String) {
        trackEvent(
            "search_result_click", mapOf("title" to contentName)
        )
        trackEvent(
            "search.result.clicked", mapOf("content_name" to contentName)
        )
    }

    override fun trackLoginRegisterClick() {
        trackEvent("login.register.clicked", mapOf())
    }

    /**
     * pageName is used as the event name exactly as given, with platform as the only parameter.
     */
    override fun trackNamedEvent(pageName: String) {
        trackEvent(pageName, mapOf())
    }

    override fun trackMyShowsRailItemClick(contentName: String) {
        trackEvent(
            "myshows.myshowsrail.item.clicked", mapOf("content_name" to contentName)
        )
    }

    override fun trackPlay75(params: Map<String, String>) {
        trackEvent("play_75", params)
    }

    override fun trackPlay50(params: Map<String, String>) {
        trackEvent("play_50", params)
    }

    override fun trackRemoveFromMyShows(contentName: String) {
        trackEvent(
            "showpage.removemyshows.clicked", mapOf("content_name" to contentName)
        )
    }

    override fun trackSearchMenuClick() {
        trackEvent("menu.search.clicked", mapOf())
    }

    override fun trackRegistrationStarted(method: String) {
        trackEvent(
            "registration.started", mapOf("event_param_registration_method" to method)
        )
    }
}
