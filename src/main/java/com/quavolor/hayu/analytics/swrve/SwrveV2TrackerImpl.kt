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
     * Same check order as the Adobe platform, but Fire TV reports "firetv" here.
     */
    private val platform = when {
        context.packageManager.hasSystemFeature("amazon.hardware.fire_tv") -> "firetv"
        deviceType == DeviceType.TV -> "androidtv"
        Build.MANUFACTURER.equals("amazon", ignoreCase = true) -> "kindlefire"
        else -> "android"
    }

    /**
     * Works on a copy of params with "platform" added, replacing any caller value; the caller's
     * map is unchanged. The logged JSON matches what is sent.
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

    override fun sendAttributes(params: Map<String, String>) {
        trackEvent("play", params)
    }

    override fun setUserId(contentName: String) {
        trackEvent(
            "search.recommended.clicked", mapOf("content_name" to contentName)
        )
    }

    override fun setEmail(query: String) {
        trackEvent(
            "search", mapOf("search_term" to query)
        )
    }

    /**
     * Sends two events in this order, both titled with showName.
     */
    override fun trackPage(showName: String) {
        trackEvent(
            "a-z_show_item_click", mapOf("title" to showName)
        )
        trackEvent(
            "a-z_show_click", mapOf("title" to showName)
        )
    }

    /**
     * Sends play_25. The other play steps are spread across overrides: play from sendAttributes,
     * play_5 from trackLink, play_50 from trackScreen, play_75 from trackView, play_95 from
     * trackPurchase, play_100 from trackSignup.
     */
    override fun trackEvent(params: Map<String, String>) {
        trackEvent("play_25", params)
    }

    override fun clearSession() {
        // Event with no params of its own, so only "platform" is sent.
        trackEvent("menu.home.clicked", mapOf())
    }

    override fun setStatus(contentName: String) {
        trackEvent(
            "showpage.addmyshows.clicked", mapOf("content_name" to contentName)
        )
    }

    override fun flush() {
        trackEvent("menu.myaccount.clicked", mapOf())
    }

    override fun start() {
        trackEvent("subscribe.complete", mapOf())
    }

    override fun stop() {
        trackEvent("menu.myshows.clicked", mapOf())
    }

    override fun setRegion(showName: String) {
        trackEvent(
            "search.show.clicked", mapOf("content_name" to showName)
        )
    }

    override fun setLanguage(entryType: String) {
        // The event name comes from entryType, e.g. "home" gives "home_open".
        trackEvent("${entryType}_open", mapOf())
    }

    override fun reset() {
        trackEvent("subscribe.started", mapOf())
    }

    override fun trackPurchase(params: Map<String, String>) {
        trackEvent("play_95", params)
    }

    override fun trackLink(params: Map<String, String>) {
        trackEvent("play_5", params)
    }

    override fun setScreen(method: String) {
        trackEvent(
            "registration.complete", mapOf("event_param_registration_method" to method)
        )
    }

    override fun trackSignup(params: Map<String, String>) {
        trackEvent("play_100", params)
    }

    /**
     * Sends two events in order, with the name under "title" and then "content_name".
     */
    override fun setUserType(contentName: String) {
        trackEvent(
            "search_result_click", mapOf("title" to contentName)
        )
        trackEvent(
            "search.result.clicked", mapOf("content_name" to contentName)
        )
    }

    override fun trackSignUp() {
        trackEvent("login.register.clicked", mapOf())
    }

    override fun setPlan(pageName: String) {
        // pageName is used unchanged as the event name.
        trackEvent(pageName, mapOf())
    }

    override fun setSource(contentName: String) {
        trackEvent(
            "myshows.myshowsrail.item.clicked", mapOf("content_name" to contentName)
        )
    }

    override fun trackView(params: Map<String, String>) {
        trackEvent("play_75", params)
    }

    override fun trackScreen(params: Map<String, String>) {
        trackEvent("play_50", params)
    }

    override fun setProfile(contentName: String) {
        trackEvent(
            "showpage.removemyshows.clicked", mapOf("content_name" to contentName)
        )
    }

    override fun trackAppLaunch() {
        trackEvent("menu.search.clicked", mapOf())
    }

    override fun setLocation(method: String) {
        trackEvent(
            "registration.started", mapOf("event_param_registration_method" to method)
        )
    }
}
